/*
 * Builds a dialog from the id_login layout with OK and Cancel buttons. OK reads the two fields and
 * passes their text to the hosting activity; Cancel just closes the dialog.
 */
package org.mirolin.ddailyapp.options;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import org.mirolin.ddailyapp.R;

/**
 * Asks for the ID login's username and password and hands both to the activity.
 */
public class IDLogin extends DialogFragment {

    public interface OnIDLoginListener {
        void onIDLoginListener(String username, String password);
    }

    public static IDLogin newInstance() {
        return new IDLogin();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because AlertDialog supplies the container; the view is final so
        // the click handler reads the fields as they are when OK is pressed.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.id_login, null);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.id_login)
                .setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String username = ((EditText) view.findViewById(R.id.idlogin_username)).getText().toString();
                        String password = ((EditText) view.findViewById(R.id.idlogin_password)).getText().toString();
                        ((OnIDLoginListener) getActivity()).onIDLoginListener(username, password);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
