// Stands in for the B4A input-dialog library (com.maximus.id), only the list dialog the app calls.
package com.maximus.id;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class id {
    /** A modal list dialog: the index of the tapped item, or DialogResponse.CANCEL when cancelled. */
    public int InputList1(List items, String title, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.Get(i));
        }
        Object[] answer = new Object[1];
        AlertDialog dialog = new AlertDialog.Builder(BA.activity)
                .setTitle(title)
                .setItems(texts, (d, which) -> answer[0] = which)
                .create();
        // closed without a choice (back key, outside tap): cancel
        dialog.setOnDismissListener(d -> {
            if (answer[0] == null) {
                answer[0] = DialogResponse.CANCEL;
            }
        });
        return (Integer) BA.modal(dialog, answer);
    }
}
