/*
 * Real-name verification form. It checks that the name and ID number are filled in, then sends
 * them through AccountApi with the stored token and user id. The outcome is left to
 * RealNameAuthCallback.
 */
package com.obmeza.renchoubao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 实名认证
 */
public class RealNameIdentifyActivity extends BaseActivity implements View.OnClickListener {

	protected String TAG = "RealNameIdentifyActivity";
	private TitleView titleView;
	EditText realNameInput;//真实姓名
	private EditText idnoInput;//身份证号码
	private Button commitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_identify);

		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("实名认证");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new RealNameTitleListener(this));

		realNameInput = (EditText) findViewById(R.id.et_real_name);
		idnoInput = (EditText) findViewById(R.id.et_idno);
		commitButton = (Button) findViewById(R.id.bt_commit);
		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_commit:
			String realName = realNameInput.getText().toString();
			String idno = idnoInput.getText().toString();
			// isEmpty only rejects zero-length text and neither field is trimmed, so a name made
			// only of spaces passes.
			if (TextUtils.isEmpty(realName)) {
				MessageUtil.showMessage(this, "请填写您的真实姓名");
			} else if (TextUtils.isEmpty(idno)) {
				MessageUtil.showMessage(this, "请填写您的身份证号码");
			} else {
				// Both values are read at click time, so a login that happened after the screen
				// opened is picked up.
				String token = PrefsUtil.getString(this, "token");
				String userId = PrefsUtil.getString(this, "user_id");
				LoadingDialogUtil.show(this);
				// The argument order follows authRealName(token, userId, idno, realName), so the
				// ID number comes before the name.
				new AccountApi().authRealName(token, userId, idno, realName, new RealNameAuthCallback(this));
			}
			break;
		default:
			break;
		}
	}
}
