// Stand-in for Play Core's tasks.Task. Play Core is not served here and the in-app update it
// drives is an app-store service; this plain stand-in is a result that reaches its success
// listeners later on the main looper.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);
}
