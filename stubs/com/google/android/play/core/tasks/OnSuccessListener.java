// Stand-in for Play Core's tasks.OnSuccessListener. Play Core is not served here and the in-app
// update it drives is an app-store service; this plain stand-in is the listener a Task answers.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
