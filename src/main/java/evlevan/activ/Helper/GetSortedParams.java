/*
 * Fetches a user's history for one body measurement and turns it into a list of Dimensiuni
 * entries. The constructor calls getDimensiuni(), which runs the request on a new thread and joins
 * it, so the caller still blocks until it finishes. proccessAndSetData then uses mParam to choose
 * both the JSON column and the label for every row.
 */
package evlevan.activ.Helper;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlevan.activ.UserParametri.Dimensiuni;
import evlevan.activ.UserParametri.DimensiuniData;
import evlevan.activ.Util.getUserData;

public class GetSortedParams {
    String userId,mParam;
    DimensiuniData dimensiuniData=new DimensiuniData();
    private JSONArray mSortedParams;
    private static final String TAG = "Test";
    public GetSortedParams(String userId,String param){
        this.userId=userId;
        this.mParam=param;


        // The request has finished by the time this line parses its result, because
        // getDimensiuni() waits for its thread.
        this.dimensiuniData=proccessAndSetData(getDimensiuni());


    }
    public DimensiuniData getSortedDimensions(){
        return this.dimensiuniData;
    }

    public DimensiuniData proccessAndSetData(JSONArray array){
        Log.v(TAG,String.valueOf(array));
        List<Dimensiuni> param=new ArrayList<>();

        if(array!=null) {

            for (int i = 0; i < array.length(); i++) {

                try {
                    JSONObject object = array.getJSONObject(i);
                    // Reading data first means a row without a date throws here and is skipped
                    // before any Dimensiuni is added.
                    Log.v(TAG,object.getString("data"));
                    Dimensiuni dimensiuni=new Dimensiuni();
                    // For example, mParam "pt" and a row {"data":"d","pt":"70"} give a Dimensiuni
                    // with label P talie, value 70 and date d. A code other than the five cases
                    // matches nothing, so no row is added and the list stays empty.
                    switch (mParam) {
                        case "pb":
                            dimensiuni.setParam("P bust");
                            dimensiuni.setValue(object.getString("pb"));
                            dimensiuni.setDate(object.getString("data"));
                            param.add(dimensiuni);
                            break;

                        case "pt":
                            dimensiuni.setParam("P talie");
                            dimensiuni.setValue(object.getString("pt"));
                            dimensiuni.setDate(object.getString("data"));
                            param.add(dimensiuni);
                            break;

                        case "ps":
                            dimensiuni.setParam("P şold");
                            dimensiuni.setValue(object.getString("ps"));
                            dimensiuni.setDate(object.getString("data"));
                            param.add(dimensiuni);
                            break;

                        case "pc":
                            dimensiuni.setParam("P coapsă");
                            dimensiuni.setValue(object.getString("pc"));
                            dimensiuni.setDate(object.getString("data"));
                            param.add(dimensiuni);
                            break;

                        case "pr":
                            dimensiuni.setParam("P braţ");
                            dimensiuni.setValue(object.getString("pr"));
                            dimensiuni.setDate(object.getString("data"));
                            param.add(dimensiuni);
                            break;
                    }


                } catch (JSONException e) {
                    Log.v(TAG, "Nu s-au putut extrage datele din JSON");

                }
            }

        }
        dimensiuniData.setParamDimensiune(param);
        return dimensiuniData;
    }


    private JSONArray getDimensiuni() {

        // A plain thread moves the network call off the caller's thread, and its only output is
        // the shared mSortedParams field.
        Thread thread =new Thread(new Runnable() {
            @Override
            public void run() {
                getUserData data=new getUserData();
                try {
                    // On IOException nothing is assigned, and mSortedParams keeps its previous
                    // value, null on a fresh instance.
                    mSortedParams=data.getSortedParams(userId,"1",mParam);
                } catch (IOException e) {
                }
            }
        });
        thread.start();

        try {
            // join() waits for the request and makes the thread's write to mSortedParams visible
            // here. If the wait is interrupted, the method returns early with the field's current
            // value.
            thread.join();
        } catch (InterruptedException e) {

        }

        return mSortedParams;

    }

}
