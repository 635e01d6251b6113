/*
 * Shows a dialog for inviting friends to a challenge, listing the "friend_name" of each map passed
 * in the "items" argument as a multi-choice list. Checking or unchecking an entry updates the list
 * of selected names. When "Invita" is pressed, each selected name is matched back to every item
 * with that name, and its "friend_id" is collected.
 */
package evlevan.activ.Helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class MutipleSelection extends DialogFragment {
      /**
       * Each map is read through its "friend_name" and "friend_id" keys.
       */
      ArrayList<HashMap<String, String>> items = new ArrayList<>();
      /**
       * Holds the names that are currently checked, in the order they were checked.
       */
      ArrayList<String> list = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
        Bundle args = getArguments();
        // If "items" is absent, items stays empty and the dialog shows no choices.
        if (args.getSerializable("items") != null) {
            items = (ArrayList) args.getSerializable("items");
        }

        // mItems uses the same index as items, so "which" in the click listener refers to the same
        // entry in both.
        final String[] mItems = new String[items.size()];
        for (int i = 0; i < items.size(); i++)
            mItems[i] = items.get(i).get("friend_name");

        // Passing null as the checked array means no entry starts checked.
        builder.setTitle("Invită la challenge")
                .setMultiChoiceItems(mItems, null,
                new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    list.add(mItems[which]);
                } else if (list.contains(mItems[which])) {
                    // remove(Object) takes out only the first matching name.
                    list.remove(mItems[which]);
                }
            }
        }).setPositiveButton("Invita", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ArrayList<String> rephrasedList = new ArrayList<>();
                // Matching is by name. If two items are both named "A" with ids 1 and 2, checking
                // one of them yields ids 1 and 2.
                for (String x : list)
                    for (int j = 0; j < items.size(); j++)
                        if (items.get(j).get("friend_name").equals(x))
                            rephrasedList.add(items.get(j).get("friend_id"));
            }
        });

        return builder.create();
    }
}
