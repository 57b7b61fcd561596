/*
 * Lists the current-status colours for group or type mode, chosen by the grptypeflag extra, in
 * CSVehicleFilterAdapter. When the login's idle flag is 0, status id 2 is left out. Leaving by
 * back or by the up arrow returns result code 100 to the caller.
 */
package in.co.dalrorex.tracerat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.co.dalrorex.tracerat.DBHelper.DBHelper;
import in.co.dalrorex.tracerat.R;
import in.co.dalrorex.tracerat.adapter.CSVehicleFilterAdapter;
import in.co.dalrorex.tracerat.model.LoginPojo;
import in.co.dalrorex.tracerat.model.settingPojo;

import java.util.ArrayList;
import java.util.List;

public class vehicle_cs_util_filter extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView mToolbarTitle;
    DBHelper db;
    RecyclerView vehStsRV;
    CSVehicleFilterAdapter vehStsAdapter;
    List<settingPojo.StsClr>statuslist=new ArrayList<>();
    List<settingPojo.StsClr>statuslistFinal=new ArrayList<>();
    int grptypeflag=0;
    LoginPojo.P logindata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_cs_util_filter);
        try{
            db=new DBHelper(this);
            toolbar = findViewById(R.id.toolbar);
            mToolbarTitle=findViewById(R.id.txttitle);
            setSupportActionBar(toolbar);
            mToolbarTitle.setText(getResources().getString(R.string.txt_current_status));
            Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            mToolbarTitle.setLayoutParams(layoutParams);
            mToolbarTitle.setTextColor(getResources().getColor(R.color.color1_Icon_Button));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            if(getIntent()!=null){
                // A missing extra defaults to 0, which is group mode.
                grptypeflag=getIntent().getIntExtra("grptypeflag",0);
            }

            if (statuslist!=null){
                if(statuslist.size()>0){
                    statuslist.clear();
                }
            }

            // statuslist is replaced by the database rows for the chosen mode.
            statuslist=db.getStatusColor(grptypeflag,0);

            if (statuslistFinal!=null){
                if(statuslistFinal.size()>0){
                    statuslistFinal.clear();
                }
            }
            logindata=db.getLoginDetails();
            // hide the idle status when idle tracking is off
            if (logindata.getIdleSts()==0 ){
                // Statuses are copied in order, skipping id 2. For example, ids 1, 2 and 3 become
                // 1 and 3.
                for(settingPojo.StsClr obj:statuslist){
                    if(obj.getStsId()==2){
                        Log.e("TAG","remove ideal");
                    }else{
                        statuslistFinal.add(obj);
                    }
                }
            }else{
                statuslistFinal.addAll(statuslist);
            }

            vehStsRV=findViewById(R.id.vehStsRV);
            RecyclerView.LayoutManager recyceLayoutManager = new LinearLayoutManager(vehicle_cs_util_filter.this);
            vehStsRV.setLayoutManager(recyceLayoutManager);
            // The adapter receives the filtered list and the mode.
            vehStsAdapter=new CSVehicleFilterAdapter(this,statuslistFinal,grptypeflag);
            vehStsRV.setAdapter(vehStsAdapter);

        }catch (Exception e){
            Log.e("TAG","error="+e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow goes through onBackPressed, so it sets the same result as the back button.
        if (itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent output = new Intent();
        output.putExtra("MESSAGE", "message");
        // The caller receives result code 100 with a MESSAGE extra, however the screen is left.
        setResult(100, output);
        super.onBackPressed();
        finish();
    }
}
