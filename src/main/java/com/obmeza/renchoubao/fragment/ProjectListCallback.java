/*
 * Handles the Volley reply that lists the user's purchased projects for MyMoneyFragment. Both the
 * reply and the error path end the pull-to-refresh spinner and post a task that closes the loading
 * dialog. A code-0 reply with a list posts ProjectListUpdateTask, and a non-zero code posts
 * ProjectListEmptyTask to redraw the adapter. Errors also redraw the adapter and then show a
 * message.
 */
package com.obmeza.renchoubao.fragment;

import android.util.Log;

import com.android.volley.VolleyError;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.model.ProjectList;
import com.obmeza.renchoubao.util.ErrorMessageUtil;
import com.obmeza.renchoubao.util.MessageUtil;

import java.util.ArrayList;

class ProjectListCallback implements ApiListener<ProjectList> {
        ProjectListCallback(MyMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(ProjectList response) {
            fragment.refreshHandler.sendEmptyMessage(0);
            fragment.getActivity().runOnUiThread(new DismissProgressTask(this));
            Log.d("getUserProjectListCallback", "response: " + response);
            // A null response, or code 0 with a null list, changes nothing beyond stopping the
            // spinner and closing the dialog.
            if (response != null)
                if ("0".equals(("" + response.code).trim())) {
                ArrayList<ProjectList.ProjectItem> list = response.data.list;
                if (list != null)
                {
                	// Both the list and the whole response go to the task, so it can replace or
                	// append according to loadMode and then run checkAllLoaded.
                	fragment.getActivity().runOnUiThread(new ProjectListUpdateTask(this,list, response));
                  
                }            
             
            }
                else{
                	fragment.getActivity().runOnUiThread(new ProjectListEmptyTask(this));
                    // Code 6008 still redraws the list but shows no message; every other non-zero
                    // code shows response.msg.
                    if (!"6008".equals(("" + response.code).trim()))
                    	MessageUtil.showMessage(fragment.getActivity(), response.msg);
                }
        }

        @Override
        public void onError(VolleyError error) {
            fragment.refreshHandler.sendEmptyMessage(0);
            fragment.getActivity().runOnUiThread(new DismissProgressOnErrorTask(this));
            // Redrawing the adapter on error keeps the list showing the items it already held.
            fragment.getActivity().runOnUiThread(new RefreshAdapterOnErrorTask(this));
            String wrongMessage = ErrorMessageUtil.getErrorMessage(error, fragment.getActivity());
            MessageUtil.showMessage(fragment.getActivity(), wrongMessage);
        }
        final MyMoneyFragment fragment;
    }
