/*
 * Shows the notifications stored in the local database as a list, and adds to that store from the
 * server. On creation it draws the stored rows first. Then, when online, it requests messages
 * newer than the last saved message id and writes each one into the database before redrawing.
 * Every list shown comes from a fresh descending database read, and a broadcast lets the host
 * screen update its count. Two buttons delete either the rows ticked in the adapter or the whole
 * table, each behind a yes/no dialog.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.notificationAdapter;
import in.co.dalrorex.tracerat.common.ConnectionDetector;
import in.co.dalrorex.tracerat.model.notificationPojo;
import in.co.dalrorex.tracerat.retrofit.JsonRequest;
import in.co.dalrorex.tracerat.retrofit.RetroClient;
import in.co.dalrorex.tracerat.session.SharePreferenceNotificationId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the click listener itself so both delete buttons share one handler, which onClick
 * dispatches by view id.
 */
public class notificationFR extends Fragment implements View.OnClickListener{

    RecyclerView notificationRV;
    Button btnDeleteAll, btnDelete;
    public boolean isShare = false;
    /**
     * Rows currently shown, in descending order as read from the database; each refresh replaces
     * it rather than editing it, and the same list is handed to the adapter.
     */
    List<notificationPojo.ArrDatum> listNotification;
    ProgressBar dialog;
    ConnectionDetector cd;
    JsonRequest jsonRequest;
    DBHelper db;
    SharePreferenceNotificationId sharePreferenceNotificationId;
    notificationAdapter mAdapter;
    /**
     * Cap on stored rows: when a new message arrives and the ascending read already holds this
     * many rows, one row is deleted before the insert, so with 200 stored the count stays at 200.
     */
    int kMaxNotification = 200;
    TextView txtNoData;
    /** The request in flight, disposed of with the fragment. */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override

    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {

        View v =inflater.inflate(R.layout.notification_fr, container, false);
        try {
            dialog = v.findViewById(R.id.dialog);
            db = new DBHelper(getActivity());
            cd = new ConnectionDetector(getActivity());
            sharePreferenceNotificationId = new SharePreferenceNotificationId(getActivity());
            btnDelete = v.findViewById(R.id.btnDelete);
            btnDeleteAll = v.findViewById(R.id.btnDeleteAll);
            txtNoData = v.findViewById(R.id.txtNoData);
            btnDeleteAll.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
            notificationRV = v.findViewById(R.id.notificationRV);
            notificationRV.setLayoutManager(new LinearLayoutManager(getActivity()));

            //Get data from local DB
            getNotification();
            //Get new Notification from API.
            if (cd.isConnectingToInternet()) {
                // The stored rows are already on screen at this point, so offline the user still
                // sees them alongside the short notice below.
                getNotificationFromAPI();
            }
            else
            {
                Toast.makeText(getActivity(), "Network not available", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // A failure while binding views is only logged; the inflated view is returned either
            // way, so the fragment still shows its layout.
            Log.e("TAG", "error=" + e.toString());
        }
        return v;
    }

    @Override
    public void onDestroy()
    {
        // Disposing before the superclass teardown stops a late response from reaching
        // handleResultssetting or handleError after the fragment is gone.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Builds the request from the server token in the "token" preferences (an empty string if
     * absent) and the last saved message id, shows the spinner, and subscribes on an I/O thread
     * with results delivered on the main thread.
     */
    private void getNotificationFromAPI()
    {
        try
        {
            SharedPreferences sp = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
            String token = sp.getString("tokenserver", "");
            int lastMsgId=0;
            // With no saved id the request sends 0; a saved value that does not parse as an
            // integer throws, the catch below logs it, and no request is made.
            if(sharePreferenceNotificationId.getLastMessageID()!=null) {
                lastMsgId = Integer.parseInt(sharePreferenceNotificationId.getLastMessageID());
            }
            else
            {
                lastMsgId=0;
            }
            jsonRequest = new JsonRequest();
            dialog.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
            disposables.add(RetroClient.getApiService().getNotification(jsonRequest.makeNotificationRequest( token, lastMsgId ) )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(result -> result)
                    .subscribe(result -> handleResultssetting( result ), throwable -> handleError( throwable )));
        }  catch (Exception e) {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Branches on the s and r codes of the response, and only s 0 with r 1 writes rows; the
     * spinner is hidden after every branch unless an exception skips that step.
     */
    private void handleResultssetting(notificationPojo pojo) {
        try
        {
            if(pojo.getS() == 0 && pojo.getR() == 1)
            {
                // One timestamp is formatted per response, so every row stored from this batch
                // carries the same minute-level time.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy HH:mm");
                String formattedDate = df.format(c.getTime());
                if (pojo.getP().getArrData() != null && pojo.getP().getArrData().size() > 0)
                {
                    int count = pojo.getP().getArrData().size();
                    Log.e("TAG", "count==" + count);
                    for (int i = 0 ; i < count; i++){
                        notificationPojo.ArrDatum notifications = pojo.getP().getArrData().get( i );
                        // The database is read again for each item, so the size check below counts
                        // rows added earlier in this loop: with 198 stored and three incoming, the
                        // first two are inserted and the third triggers a delete first.
                        if(db.getNotificationFromDatabase( "ASC" )!=null)
                        {
                            List<notificationPojo.ArrDatum> listNotification = db.getNotificationFromDatabase( "ASC" );
                            // Only the first item of the response sets the saved id, and only once
                            // the earlier id was cleared; that id becomes lastMsgId on the next
                            // fetch.
                            if(i==0) {
                                //Reset SharePrefrence
                                boolean resetLastMsgId = sharePreferenceNotificationId.resetPreviousMsgID();
                                if (resetLastMsgId) {
                                    sharePreferenceNotificationId.createMessageId( notifications.getRecId() );
                                }
                            }
                            if(listNotification.size() < kMaxNotification){
                                //Adding new Notification in DB
                                db.addNotification( notifications, formattedDate );
                            }
                            //Deleted Oldest Notification from DB and add new Notifcation.
                            else
                            {
                                // Removes the row at index 0 of the ascending read; the insert
                                // happens only if that delete reports success, otherwise this item
                                // is not stored.
                                boolean isDeletedNotfication = deleteEntryFromDb( 0, listNotification );
                                if(isDeletedNotfication){
                                    //Adding new notification data in DB
                                    db.addNotification( notifications, formattedDate );
                                }
                            }
                        }
                        else
                        {
                            //Adding new notification data in DB
                            db.addNotification( notifications, formattedDate );
                        }
                    }

                }
                // Redraws from the database even when the response carried no items.
                getNotification();
            }
            else if(pojo.getS() == 0 && pojo.getR() == 3)
            {
                // Nothing is written in this branch; the empty view appears only when the database
                // also has no rows, otherwise the current list stays.
                if(db.getNotificationFromDatabase( "DESC" ).size()==0) {
                    txtNoData.setVisibility( View.VISIBLE );
                    notificationRV.setVisibility( View.GONE );
                    btnDelete.setVisibility( View.GONE );
                    btnDeleteAll.setVisibility( View.GONE );
                }
            }
            else if(pojo.getS() == 1 &&  pojo.getR() == 99)
            {
                // Clears the local tables, then opens the login screen as the root of a new task
                // so that back cannot return here.
                db.resetAllTable( getActivity() );
                startActivity( new Intent( getActivity(), login.class ).addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK ) );
                Toast.makeText( getActivity(), "Session expired", Toast.LENGTH_LONG ).show();
            }
            else
            {
                Toast.makeText( getActivity(), "Error in fetching API Response. Try again", Toast.LENGTH_LONG ).show();
            }

            if (dialog != null)
            {
                dialog.setVisibility( View.GONE );
            }

        }
        catch (Exception e)
        {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Hides the spinner and shows a message with the throwable's text appended; rows already drawn
     * from the database stay on screen.
     */
    private void handleError(Throwable e)
    {
        try
        {
            if (dialog != null)
            {
                dialog.setVisibility( View.GONE );
            }
            Toast.makeText( getActivity(), "Error in fetching API Response. Try again"+e, Toast.LENGTH_LONG ).show();

        }
        catch (Exception ex)
        {
            Log.e("TAG", "error=" + ex.toString());
        }
    }

    /**
     * Replaces the shown list with a descending read and switches between the list with its
     * buttons and the empty-state text.
     */
    public void getNotification()
    {
        try
        {
            // Clearing empties the list object that the previous adapter holds before the field is
            // pointed at the new read.
            if (listNotification != null && listNotification.size()>0)
            {
                listNotification.clear();
            }

            listNotification = db.getNotificationFromDatabase( "DESC" );
            // The main screen refreshes the tab's count on this broadcast, after a fetch or Delete all.
            getActivity().sendBroadcast( new Intent( "DELETE_NOTE" ) );
            if (listNotification.size() ==0 )
            {
                txtNoData.setVisibility( View.VISIBLE );
                notificationRV.setVisibility( View.GONE );
                btnDelete.setVisibility( View.GONE );
                btnDeleteAll.setVisibility( View.GONE );
            } else
            {
                txtNoData.setVisibility( View.GONE );
                notificationRV.setVisibility( View.VISIBLE );
                btnDelete.setVisibility( View.VISIBLE );
                btnDeleteAll.setVisibility( View.VISIBLE );
                // Each refresh builds a new adapter rather than updating the old one, so any
                // selection ticks in the previous adapter are lost.
                mAdapter = new notificationAdapter( getActivity(), listNotification , this);
                notificationRV.setAdapter( mAdapter );
            }

        }
        catch (Exception e)
        {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    /**
     * Deletes the row whose recId sits at the given index of the supplied list and returns the
     * database's success flag; the insert loop passes index 0 of an ascending read.
     */
    public boolean deleteEntryFromDb(int lastposition, List<notificationPojo.ArrDatum> listNotification)
    {
        if(db.deleteNotification( String.valueOf( listNotification.get( lastposition ).getRecId()) ))
            return true;
        return false;
    }


    @Override
    public void onClick(View v)
    {
        // Clicks from views other than the two buttons match no case and do nothing.
        switch (v.getId())
        {
            case R.id.btnDelete:
                btnDeleteSelectedNotification();
                break;
            case R.id.btnDeleteAll:
                btnDeleteAllNotification();
                break;
        }
    }

    /**
     * The confirm dialog is non-cancelable, so only Yes or No closes it.
     */
    private void btnDeleteAllNotification() {
        try
        {
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );

        View mView = getLayoutInflater().inflate( R.layout.custom_logout, null );
        builder.setView( mView );

        final AlertDialog dialog = builder.create();
        dialog.setCancelable( false );

        TextView txt_dia = mView.findViewById( R.id.txt_dia );
        txt_dia.setText( "Do you want to clear all notifications?" );

        final  Button btn_yes = mView.findViewById( R.id.btn_yes );
        final Button btn_no = mView.findViewById( R.id.btn_no );
        btn_yes.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Highlights the pressed button and resets the other before acting.
                btn_yes.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg_selected ) );
                btn_yes.setTextColor( getResources().getColor( R.color.white ) );
                btn_no.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg ) );
                btn_no.setTextColor(  getResources().getColor( R.color.color1_Icon_Button ) );

                // Clears the whole table; the list is redrawn, and the broadcast sent, only if the
                // count then reads zero.
                db.resettable( "Notifications" );
                if(db.getCountNotification()==0) {
                    getNotification();
                }
                dialog.dismiss();
            }
        } );

        btn_no.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                btn_no.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg_selected ) );
                btn_no.setTextColor( getResources().getColor( R.color.white ) );
                btn_yes.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg ) );
                btn_yes.setTextColor(  getResources().getColor( R.color.color1_Icon_Button ) );

                dialog.dismiss();
            }
        } );

        dialog.show();

        }
        catch (Exception e)
        {
            Log.e("TAG", "error=" + e.toString());
        }
    }

    private void btnDeleteSelectedNotification() {
        try {
            // This local list shadows the field and holds what the adapter reports as selected;
            // ids are taken only from items still flagged as selected.
            List<notificationPojo.ArrDatum> listNotification = mAdapter.getSelectedNotification();
            if (listNotification != null && !listNotification.isEmpty()) {
                List<String> selectedListIteamsId = new ArrayList<>();
                for (int i = 0; i < listNotification.size(); i++) {
                    notificationPojo.ArrDatum notificationData = listNotification.get(i);
                    if (notificationData.isSelected()) {
                        selectedListIteamsId.add(notificationData.getRecId());
                    }
                }
                // No flagged items means a toast and no dialog.
                if (selectedListIteamsId.size() == 0) {
                    Toast.makeText(getActivity(), "Please select any notification.", Toast.LENGTH_SHORT).show();
                }
                else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                        View mView = getLayoutInflater().inflate(R.layout.custom_logout, null);
                        builder.setView(mView);

                        final AlertDialog dialog = builder.create();
                        dialog.setCancelable(false);

                        TextView txt_dia = mView.findViewById(R.id.txt_dia);
                        txt_dia.setText("Do you want to clear selected notifications?");

                        final Button btn_yes = mView.findViewById(R.id.btn_yes);
                        final Button btn_no = mView.findViewById(R.id.btn_no);
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                btn_yes.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg_selected ) );
                                btn_yes.setTextColor( getResources().getColor( R.color.white ) );
                                btn_no.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg ) );
                                btn_no.setTextColor(  getResources().getColor( R.color.color1_Icon_Button ) );
                                // Deletes by the ids gathered before the dialog opened, one call
                                // per id, without checking results, then rebuilds the list.
                                for (int i = 0; i < selectedListIteamsId.size(); i++)
                                {
                                    db.deleteNotification(selectedListIteamsId.get(i));
                                }
                                resetNotificationAdapter();
                                dialog.dismiss();
                            }
                        });

                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                btn_no.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg_selected ) );
                                btn_no.setTextColor( getResources().getColor( R.color.white ) );
                                btn_yes.setBackground( getResources().getDrawable( R.drawable.notification_btn_bg ) );
                                btn_yes.setTextColor(  getResources().getColor( R.color.color1_Icon_Button ) );
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                    }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list like getNotification, but treats a null read as empty and sends no
     * broadcast to the host screen.
     */
    private void resetNotificationAdapter() {

        try
        {
                if (listNotification != null && listNotification.size()>0)
                {
                    listNotification.clear();
                }

                listNotification = db.getNotificationFromDatabase( "DESC" );
                if(listNotification!=null) {
                    if (listNotification.size()>0)
                    {
                        notificationRV.setVisibility(View.VISIBLE);
                        txtNoData.setVisibility(View.GONE);
                        mAdapter = new notificationAdapter(getActivity(), listNotification, this);
                        notificationRV.setAdapter(mAdapter);
                        btnDelete.setVisibility(View.VISIBLE);
                        btnDeleteAll.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        notificationRV.setVisibility( View.GONE );
                        txtNoData.setVisibility( View.VISIBLE );
                        btnDelete.setVisibility( View.GONE );
                        btnDeleteAll.setVisibility( View.GONE );
                    }
                }
                else
                {
                    notificationRV.setVisibility( View.GONE );
                    txtNoData.setVisibility( View.VISIBLE );
                    btnDelete.setVisibility( View.GONE );
                    btnDeleteAll.setVisibility( View.GONE );
                }
        }
        catch (Exception e)
        {
            Log.e("TAG", "error=" + e.toString());
        }
    }
}
