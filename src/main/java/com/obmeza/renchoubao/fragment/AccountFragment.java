/*
 * Runs the account tab: once the host activity exists it looks up every widget, makes this
 * fragment their click handler and creates a WeChat API handle, and on each resume it rebuilds the
 * screen from values read through PrefsUtil, using either a logged-in or a logged-out layout.
 * Every click arrives in onClick, which routes the widget id to a helper. Each helper checks
 * stored status strings and then shows a message, starts an activity with a slide-in animation, or
 * sends an AccountApi or VersionApi request. Replies go to four callback objects that are built
 * with a reference to this fragment. The share popup and shareToWeixin share the popupWindow and
 * wxApi fields, so the popup's clicks depend on onActivityCreated having set wxApi first.
 */
package com.obmeza.renchoubao.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.obmeza.renchoubao.activity.AddBankCardActivity;
import com.obmeza.renchoubao.activity.CloseGesturePwdActivity;
import com.obmeza.renchoubao.activity.ForgetPwdCheckPhoneActivity;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.activity.MyBankCardActivity;
import com.obmeza.renchoubao.activity.RealNameIdentifyActivity;
import com.obmeza.renchoubao.activity.RegisterActivity;
import com.obmeza.renchoubao.activity.WebViewActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.VersionApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.BaseResponse;
import com.obmeza.renchoubao.api.model.RedPacketCount;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.download.DownloadManager;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.FastClickUtils;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.LoginState;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.util.WeChatShare;
import com.obmeza.renchoubao.view.TitleView;

public class AccountFragment extends BaseFragment{
	
	/**
	 * Created eagerly when the class loads, and getInstance hands out this same object on every
	 * call, so its view references and cached flags live on for the whole process.
	 */
	private static AccountFragment instance = new AccountFragment();
	private TitleView titleView;
	private View rootView;
	/**
	 * Cached from LoginState at each onResume; logout, inviteFriends and changePassword read this
	 * copy, so they act on the login state as it was at the last resume.
	 */
	boolean loggedIn = false;
	
	private RelativeLayout checkVersionWidget;
	private RelativeLayout problemWidget;
	private RelativeLayout safeWidget;
	private RelativeLayout aboutWidget;
	
	LinearLayout redPacketWidget;
	LinearLayout rCodeWidget;
	LinearLayout allowanceWidget;
	private LinearLayout cardWidget;
	private LinearLayout nameIdentifyWidget;
	private LinearLayout gesturePwdWidget;
	private LinearLayout changePwdWidget;		//修改密码
	
	private RelativeLayout contractWidget;

	LinearLayout nameIdentifyCardWidget;
	
	private LinearLayout friendCircleWidget;
	private LinearLayout friendsWidget;
	private TextView dismissText;
	/**
	 * Status strings that openBankCard and openRealNameIdentify read again from prefs at each
	 * click before comparing them, so a stale value is never acted on.
	 */
	private String realnameStatus;
	private String bankStatus;
	
	TextView exitText, userNameText;
	Button inviteButton;
	protected String title;
	protected String tag = "AccountFragment";
	/**
	 * Used only by logout; every other request builds a fresh AccountApi.
	 */
	private AccountApi userApi = new AccountApi();
	/**
	 * Stored status values are compared with this constant through successValue.equals(...), so a
	 * null, empty or any other value counts as not done, without a null check.
	 */
	private String successValue = "1";
	TextView inviteInfo, allowanceInfo;
	private TextView rCodeText;
	private TextView nameIdentifyText;
	private TextView lastCardText;
	private View popupView;
	private AlertDialog updateDialog;
	private IWXAPI wxApi;
	private PopupWindow popupWindow;
	
	/**
	 * Returns the single shared instance built in the static field, never a new fragment.
	 */
	public static AccountFragment getInstance() {
		return instance;
	}

	TextView freeHouseText, downPaymentText;

	LinearLayout freeHouseWidget, downPaymentWidget;
	
	private ImageView bankCardNextIcon, nameIdentifyNextIcon;
	
	DownloadManager downloadManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root view is not attached here and initViews later
		// reaches it through getView().
		return inflater.inflate(R.layout.fragment_account, null);
	}

	/**
	 * Each callback is built once with this fragment and reused for every request of its kind, so
	 * a reply reaches whichever views the fragment holds at that moment.
	 */
	private ApiCallback<BaseResponse> baseCallback = new LogoutCallback(this);
	private ApiCallback<UserAllInfo> userInfoCallback = new BankInfoCallback(this);
	private ApiCallback<Version> versionCallback = new VersionCallback(this);
	private ApiCallback<RedPacketCount> redPacketCallback = new RedPacketCountCallback(this);
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initViews calls getView(), which returns the view made in onCreateView, so it has to run
		// here and not earlier; it also has to finish before onResume, which writes into those
		// views.
		super.onActivityCreated(savedInstanceState); 
		initViews();
		
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);

		// 将应用的appId注册到微信
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	
	/**
	 * Caches every widget the click and resume code touch, and registers this fragment as their
	 * click listener so that all taps reach onClick. freeHouseWidget, downPaymentWidget,
	 * rCodeWidget and allowanceWidget get no listener here.
	 */
	private void initViews() {
		rootView = getView();
		
		titleView = (TitleView) rootView.findViewById(R.id.account_fragment_titile);
		titleView.setTitle(getActivity().getResources().getString(R.string.main_tab_me));
		titleView.setRightButtonVisible(false);

		checkVersionWidget = (RelativeLayout) rootView.findViewById(R.id.rl_check_version_widget);
		exitText = (TextView) rootView.findViewById(R.id.tv_login_exit);
		userNameText = (TextView) rootView.findViewById(R.id.tv_login_name);
		
		problemWidget = (RelativeLayout) rootView.findViewById(R.id.account_problem_rl_btn);
		safeWidget = (RelativeLayout) rootView.findViewById(R.id.account_safe_rl_btn);
		contractWidget = (RelativeLayout) rootView.findViewById(R.id.rl_contract_widget);
		aboutWidget = (RelativeLayout) rootView.findViewById(R.id.account_about_rl_btn);
		
		nameIdentifyWidget = (LinearLayout) rootView.findViewById(R.id.ll_name_identify_widget);
		nameIdentifyCardWidget = (LinearLayout) rootView.findViewById(R.id.ll_name_identify_card_widget);
		inviteButton = (Button) rootView.findViewById(R.id.bt_invite_register);
		rCodeWidget = (LinearLayout) rootView.findViewById(R.id.ll_r_code_widget);
		allowanceWidget = (LinearLayout) rootView.findViewById(R.id.ll_allowance_info_widget);
		inviteInfo = (TextView) rootView.findViewById(R.id.tv_invite_info);
		rCodeText = (TextView) rootView.findViewById(R.id.tv_r_code);
		allowanceInfo = (TextView) rootView.findViewById(R.id.tv_allowance_info);
		nameIdentifyText = (TextView) rootView.findViewById(R.id.tv_name_identify);
		lastCardText = (TextView) rootView.findViewById(R.id.tv_my_last_card_num);
		
		bankCardNextIcon = (ImageView) rootView.findViewById(R.id.iv_my_bank_card_next);
		nameIdentifyNextIcon = (ImageView) rootView.findViewById(R.id.iv_name_identify_next);
		cardWidget = (LinearLayout) rootView.findViewById(R.id.rl_card_widget);
		redPacketWidget = (LinearLayout) rootView.findViewById(R.id.ll_red_packet);
		freeHouseWidget = (LinearLayout) rootView.findViewById(R.id.ll_free_house);
		downPaymentWidget = (LinearLayout) rootView.findViewById(R.id.ll_down_payment);

		gesturePwdWidget = (LinearLayout) rootView.findViewById(R.id.ll_gesture_pwd_widget);
		changePwdWidget = (LinearLayout) rootView.findViewById(R.id.ll_change_pwd_widget);

		freeHouseText = (TextView) rootView.findViewById(R.id.tv_free_house);
		downPaymentText = (TextView) rootView.findViewById(R.id.tv_down_payment);

		exitText.setOnClickListener(this);
		checkVersionWidget.setOnClickListener(this);
		problemWidget.setOnClickListener(this);
		safeWidget.setOnClickListener(this);
		contractWidget.setOnClickListener(this);
		aboutWidget.setOnClickListener(this);
		
		nameIdentifyWidget.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		nameIdentifyWidget.setOnClickListener(this);
		nameIdentifyCardWidget.setOnClickListener(this);
		cardWidget.setOnClickListener(this);
		redPacketWidget.setOnClickListener(this);
		gesturePwdWidget.setOnClickListener(this);
		changePwdWidget.setOnClickListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The login flag and the screen are rebuilt on every resume, so changes made in the
		// activities this fragment opens (login, identity check, bank card) show up when the user
		// comes back.
		loggedIn = LoginState.isLoggedIn();
		String userName = PrefsUtil.getString(getActivity(), "user_name");
		if(loggedIn) {
			exitText.setText("退出");
			userNameText.setText(userName);
			inviteButton.setText("去邀请");
			String loginMsg = PrefsUtil.getString(getActivity(), "login_msg");
			if(TextUtils.isEmpty(loginMsg)) {
				// An empty login_msg falls back to the built-in invite hint; otherwise the stored
				// message is shown as is.
				inviteInfo.setText("邀请他人投资，可快速赚取红包");
			} else {
				inviteInfo.setText(loginMsg);
			}
			
			String rcode = PrefsUtil.getString(getActivity(), "rcode");
			PrefsUtil.getString(getActivity(), "subsidy");
			String realNameStatusValue = PrefsUtil.getString(getActivity(), "realname_status");
			String bankStatusValue = PrefsUtil.getString(getActivity(), "bank_status");
			String realName = PrefsUtil.getString(getActivity(), "realname");
			String bankInfo = PrefsUtil.getString(getActivity(), "bank_info");
			String score = PrefsUtil.getString(getActivity(), "score");
			
			redPacketWidget.setVisibility(View.VISIBLE);
			rCodeText.setText(rcode);
			allowanceInfo.setText(score);
			// For example, realname_status "1" shows the stored real name and hides the arrow
			// icon, while "0" or a missing value shows the not-verified label with the arrow,
			// inviting a tap.
			if(successValue.equals(realNameStatusValue)) {
				nameIdentifyText.setText(realName);
				nameIdentifyNextIcon.setVisibility(View.GONE);
			} else {
				nameIdentifyText.setText("未认证");
				nameIdentifyNextIcon.setVisibility(View.VISIBLE);
			}
			// With bank_status "1" the stored bank_info text is shown; any other value shows the
			// not-filled label.
			if(successValue.equals(bankStatusValue)) {
				lastCardText.setText(bankInfo);
			} else {
				lastCardText.setText("未填写");
			}
			
			nameIdentifyCardWidget.setVisibility(View.VISIBLE);
			rCodeWidget.setVisibility(View.VISIBLE);
			allowanceWidget.setVisibility(View.VISIBLE);
			
			String token = PrefsUtil.getString(getActivity(), "token");
			String userId = PrefsUtil.getString(getActivity(), "user_id");
			// A missing token or user id only shows a re-login message; the red packet count
			// request is sent, and the two text views are hidden, only when both values are
			// non-empty.
			if(TextUtils.isEmpty(token)) {
				MessageUtil.showMessage(getActivity(), "请重新登录");
			} else if(TextUtils.isEmpty(userId)) {
				MessageUtil.showMessage(getActivity(), "请重新登录");
			} else {
				new AccountApi().getRedPacketCount(token, userId, redPacketCallback);		//用户红包数量
				
				freeHouseText.setVisibility(View.GONE);
				downPaymentText.setVisibility(View.GONE);
			}
		} else {
			// Logged-out layout: hides the widgets tied to an account and shows the stored
			// new_user_benefit text in place of the invite message.
			exitText.setText("登录");
			userNameText.setText("示例账号");
			inviteButton.setText("去注册");
			nameIdentifyCardWidget.setVisibility(View.GONE);
			rCodeWidget.setVisibility(View.GONE);
			allowanceWidget.setVisibility(View.GONE);
			inviteInfo.setText(PrefsUtil.getString(getActivity(), "new_user_benefit"));
			freeHouseWidget.setVisibility(View.GONE);
			downPaymentWidget.setVisibility(View.GONE);
			redPacketWidget.setVisibility(View.GONE);

			inviteInfo.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The first cases come from the widgets registered in
		// initViews and the popupwindow_* cases from the share popup built in showSharePopup.
		switch(v.getId()) {
		case R.id.tv_login_exit:
			logout();
			break;
		case R.id.bt_invite_register:
			inviteFriends();
			break;
		case R.id.ll_red_packet:
			openRedPacket();
			break;
		case R.id.ll_name_identify_widget:
			openRealNameIdentify();
			break;
		case R.id.rl_card_widget:
			openBankCard();
			break;
		case R.id.ll_gesture_pwd_widget:
			openGesturePwd();
			break;
		case R.id.ll_change_pwd_widget:
			changePassword();
			break;
		case R.id.account_problem_rl_btn:
			String faqTitle = "常见问题";
			String faqUrl = "http://m.app.example/page-faq";
			openWebPage(faqTitle, faqUrl);
			break;
		case R.id.account_safe_rl_btn:
			String safeTitle = "安全保障";
			String safeUrl = "http://m.app.example/page-safe";
			openWebPage(safeTitle, safeUrl);
			break;
		case R.id.rl_contract_widget:
			String contractTitle = "协议合同";
			String contractUrl = "http://m.app.example/page-contract";
			openWebPage(contractTitle, contractUrl);
			break;
		case R.id.account_about_rl_btn:
			String aboutTitle = "关于我们";
			String aboutUrl = "http://m.app.example/page-about";
			openWebPage(aboutTitle, aboutUrl);
			break;	
		case R.id.rl_check_version_widget:
			// FastClickUtils drops rapid repeat taps, so only one version request and one loading
			// dialog start per burst; the dialog is left showing here.
			if(!FastClickUtils.isFastClick()) {
				new VersionApi().requestVersion(versionCallback);
				LoadingDialogUtil.show(getActivity());
			}
			break;
		case R.id.popupwindow_friend_circle:		//朋友圈分享
			// popupWindow is assigned in showSharePopup, which also registers these popup ids, so
			// these cases arise only after that popup has been built.
			popupWindow.dismiss();
			try {
				// 0 sends to the timeline scene; the next case passes 1 for the chat-session
				// scene. Any exception is caught and printed so that a failed share does not
				// escape the click handler.
				shareToWeixin(0);
			} catch(Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.popupwindow_friends:			//微信分享
			popupWindow.dismiss();
			try {
				shareToWeixin(1);
			} catch(Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.popupwindow_dismiss:
			popupWindow.dismiss();
			break;
		}
	}
	
	//修改登录密码：用当前登录的手机号找回密码
	private void changePassword() {
		// The stored user name is passed as the mobile extra only when logged in and non-null;
		// otherwise an empty string is sent.
		String mobile = PrefsUtil.getString(getActivity(), "user_name");
		Intent intent = new Intent(getActivity(), ForgetPwdCheckPhoneActivity.class);
		intent.putExtra("mobile", loggedIn && mobile != null ? mobile : "");
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		ActivityAnim.slideInFromRight(getActivity());
	}

	//手势密码
	private void openGesturePwd() {
		Intent intent = new Intent(getActivity(), CloseGesturePwdActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		ActivityAnim.slideInFromRight(getActivity());
	}

	
	/**
	 * Shared by the four info rows: it opens WebViewActivity with the given title and url, and a
	 * fast-click guard stops a double tap from opening two pages.
	 */
	private void openWebPage(String title, String url) {
		if(!FastClickUtils.isFastClick()) {
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("url", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			ActivityAnim.slideInFromRight(getActivity());
		}
	}
	
	/**
	 * Decision order: without real-name verification only a message is shown; with verification
	 * and bank_status "1" the stored card is shown or refreshed; any other bank status opens the
	 * add-card screen.
	 */
	private void openBankCard() {
		if(!FastClickUtils.isFastClick()) {
			bankStatus = PrefsUtil.getString(getActivity(), "bank_status");
			realnameStatus = PrefsUtil.getString(getActivity(), "realname_status");
			if(!successValue.equals(realnameStatus)) {
				MessageUtil.showMessage(getActivity(), "请先实名认证");
			} else {
				if(successValue.equals(bankStatus)) {
					String realName = PrefsUtil.getString(getActivity(), "realname");
					String bankNo = PrefsUtil.getString(getActivity(), "bank_no");
					String bank = PrefsUtil.getString(getActivity(), "bank");
					String bankCity = PrefsUtil.getString(getActivity(), "bank_city");
					String bankBranch = PrefsUtil.getString(getActivity(), "bank_branch");
					// If any of the five stored card fields is empty, this tap opens nothing; it
					// requests the full user info through userInfoCallback in place of opening
					// MyBankCardActivity with partial data.
					if(TextUtils.isEmpty(realName) || TextUtils.isEmpty(bankNo) || TextUtils.isEmpty(bank)
							|| TextUtils.isEmpty(bankCity) || TextUtils.isEmpty(bankBranch)) {
						// 本地银行卡信息不全时重新获取用户信息
						String token = PrefsUtil.getString(getActivity(), "token");
						String userId = PrefsUtil.getString(getActivity(), "user_id");
						new AccountApi().getUserAllInfo(token, userId, userInfoCallback);
					} else {
						Intent intent = new Intent(getActivity(), MyBankCardActivity.class);
						intent.putExtra("name", realName);
						intent.putExtra("bank_no", bankNo);
						intent.putExtra("bank", bank);
						intent.putExtra("bank_city", bankCity);
						intent.putExtra("bank_branch", bankBranch);
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivity(intent);
						ActivityAnim.slideInFromRight(getActivity());
					}
				} else {
					Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					ActivityAnim.slideInFromRight(getActivity());
				}
			}
		}
		
	}
	
	/**
	 * Opens the red packet list page in WebViewActivity with the token and user id passed as query
	 * parameters. The url is built before the checks but used only when both values are non-empty.
	 */
	private void openRedPacket() {
		if(!FastClickUtils.isFastClick()) {
			String token = PrefsUtil.getString(getActivity(), "token");
			String userId = PrefsUtil.getString(getActivity(), "user_id");
			String redPacketUrl = "https://m.app.example/hongbao_get_list" + "?token=" + token + "&user_id=" + userId;
			if(TextUtils.isEmpty(token)) {
				MessageUtil.showMessage(getActivity(), "请先登录");
			} else if(TextUtils.isEmpty(userId)) {
				MessageUtil.showMessage(getActivity(), "请先登录");
			} else {
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", redPacketUrl);
				intent.putExtra("isRedPacket", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				ActivityAnim.slideInFromRight(getActivity());
			}
		}
	}
	
	/**
	 * Already verified ("1") shows a message; any other status opens the verification screen.
	 */
	private void openRealNameIdentify() {
		if(!FastClickUtils.isFastClick()) {
			realnameStatus = PrefsUtil.getString(getActivity(), "realname_status");
			if(successValue.equals(realnameStatus)) {
				MessageUtil.showMessage(getActivity(), "您已认证过");
			} else {
				Intent intent =  new Intent(getActivity(), RealNameIdentifyActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				ActivityAnim.slideInFromRight(getActivity());
			}
		}
	}
	
	
	/**
	 * When logged in, the stored share text has each "#rcode#" replaced by the stored invite code
	 * (text "code #rcode#" with rcode "A1" becomes "code A1") and is shared through WeChatShare.
	 * Otherwise the register screen opens, without the single-top flag that the other screens use.
	 */
	private void inviteFriends() {
		if(loggedIn) {
			String weixinText = PrefsUtil.getString(getActivity(), "weixin_share");
			String rCode = PrefsUtil.getString(getActivity(), "rcode");
			weixinText = weixinText.replace("#rcode#", rCode);
			new WeChatShare(getActivity(), weixinText, false).showSharePopup();
		} else {
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			ActivityAnim.slideInFromRight(getActivity());
		}
	}
	
	/**
	 * When logged in this only sends the logout request through userApi and shows a loading
	 * dialog; loggedIn is not changed here. When logged out the same text view acts as the login
	 * entry.
	 */
	private void logout() {
		if(loggedIn) { 
			String token = PrefsUtil.getString(getActivity(), "token");
			String userId = PrefsUtil.getString(getActivity(), "user_id");
			userApi.logout(token, userId, baseCallback);
			LoadingDialogUtil.show(getActivity());
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			ActivityAnim.slideInFromRight(getActivity());
		}
	}
	
	/**
	 * Builds the popup view and its PopupWindow on first use only and reuses them afterwards, so
	 * the three click listeners are registered once. It covers the full screen, and the background
	 * drawable with outside-touchable lets a touch outside the content close it.
	 */
	private void showSharePopup() {
	    if (popupWindow == null) {
	        popupView = View.inflate(getActivity(), R.layout.popupwindow, null);
	        friendsWidget = (LinearLayout) popupView.findViewById(R.id.popupwindow_friends);
	        friendCircleWidget = (LinearLayout) popupView.findViewById(R.id.popupwindow_friend_circle);
	        dismissText = (TextView) popupView.findViewById(R.id.popupwindow_dismiss);
	        dismissText.setOnClickListener(this );
	        friendCircleWidget.setOnClickListener(this );
	        friendsWidget.setOnClickListener(this );
	        popupWindow = new PopupWindow(popupView, 
	                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    }
	    popupWindow.setFocusable(true);  
	    popupWindow.setOutsideTouchable(true);  
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
	    popupWindow.setAnimationStyle(R.style.AnimBottom);
	    // Anchored to navi_switcher, looked up in the host activity rather than in this fragment's
	    // view, so the host layout has to contain that id.
	    popupWindow.showAtLocation((View) getActivity().findViewById(R.id.navi_switcher), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	// flag 为 0 时分享到朋友圈，否则分享给好友
	private void shareToWeixin(int flag) {
		if(!wxApi.isWXAppInstalled()) {
			Toast.makeText(getActivity(), "安装微信客户端后可分享", Toast.LENGTH_SHORT).show();
		}
		String weixinText = PrefsUtil.getString(getActivity(), "weixin_share");
		String rCode = PrefsUtil.getString(getActivity(), "rcode");
		weixinText = weixinText.replace("#rcode#", rCode);
		// An empty share text sends nothing; otherwise a plain-text WeChat message is built with
		// the same text as its body and its description.
		if(weixinText != null && !TextUtils.isEmpty(weixinText)) {
			WXTextObject text = new WXTextObject();
			text.text = weixinText;
			
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = text;
			msg.description = weixinText;
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction tag is "text" plus the current time in milliseconds, for example
			// "text12345" at 12345 ms, which lets each request carry its own tag.
			req.transaction = createShareTransaction("text");
			req.message = msg;
			
			// flag 0 targets the timeline scene; any other value, not just 1, targets the chat
			// session scene.
			req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			
			wxApi.sendReq(req);
		}
		
	}
	
	private String createShareTransaction(final String type) {
		// A null type gives only the millisecond count, e.g. "12345"; otherwise the type is
		// prefixed, e.g. "text12345".
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Shows an empty AlertDialog first, because its window is then set up, and swaps in the custom
	 * update layout with a width of three quarters of the screen. Both buttons get a listener
	 * built with this fragment and the dialog, and the dialog is returned to the caller.
	 */
	public AlertDialog showUpdateDialog(Context context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		@SuppressWarnings("unused")
		int height = display.getHeight();
		Window window = alertDialog.getWindow();
		View layout = View.inflate(context, R.layout.update_window, null);
		TextView content = (TextView) layout.findViewById(R.id.update_content);
		content.setText("有新版更新，是否升级？");
		TextView okButton = (TextView) layout.findViewById(R.id.update_ok);
		TextView noButton = (TextView) layout.findViewById(R.id.update_no);
		okButton.setOnClickListener(new DownloadConfirmListener(this, alertDialog));
		noButton.setOnClickListener(new DialogCancelListener(this, alertDialog));
		// Width example: a 1080-pixel-wide display gives 1080 * 3 / 4 = 810 pixels; the height
		// follows the content.
		window.setLayout(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setContentView(layout);
		return alertDialog;
	}
	
	/**
	 * Posts AccountDismissProgressTask to the UI thread, so it can be called from any thread;
	 * getActivity() must be non-null, so the fragment has to be attached at the time.
	 */
	final void postRefresh() {
		getActivity().runOnUiThread(new AccountDismissProgressTask(this));
	}
}
