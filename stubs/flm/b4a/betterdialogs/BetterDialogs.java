// Stands in for the B4A dialogs library (flm.b4a.betterdialogs), only the validated input box the app calls.
package flm.b4a.betterdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class BetterDialogs {
    /** The settings and the answer of one input box. */
    public static class InputParams {
        public int Gravity;
        String question = "";
        int questionTextSize = 18;
        int spaceBetween;
        int inputTextSize = 18;
        int inputType = InputType.TYPE_CLASS_TEXT;
        String callback = "";
        boolean withSuggestions = true;
        String defaultText = "";
        String answer = "";

        public void Initialize() {
        }

        public void setQuestion(String q) {
            question = q;
        }

        public void setQuestionTextSize(int size) {
            questionTextSize = size;
        }

        public void setSpaceBetween(int px) {
            spaceBetween = px;
        }

        public void setInputTextSize(int size) {
            inputTextSize = size;
        }

        public void setInputType(int type) {
            inputType = type;
        }

        public void setValidationCallback(String subName) {
            callback = subName;
        }

        public void setWithSuggestions(boolean with) {
            withSuggestions = with;
        }

        public void setDefault(String text) {
            defaultText = text;
        }

        public String getCompactAnswer() {
            return answer.trim();
        }
    }

    /**
     * A modal input box. Returns DialogResponse.POSITIVE, CANCEL (also back) or NEGATIVE; buttons with empty
     * texts are left out. Ok stays open while the validation callback returns a message.
     */
    public static int InputBox(String title, InputParams p, String positive, String cancel, String negative,
            Object icon, BA ba) {
        Context c = BA.activity;
        LinearLayout layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(c);
        question.setText(Html.fromHtml(p.question, Html.FROM_HTML_MODE_LEGACY));
        question.setTextSize(p.questionTextSize);
        question.setPadding(0, 0, 0, p.spaceBetween);
        layout.addView(question);
        EditText edit = new EditText(c);
        int type = p.inputType;
        if (!p.withSuggestions) {
            type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }
        edit.setInputType(type);
        edit.setTextSize(p.inputTextSize);
        if (p.Gravity != 0) {
            edit.setGravity(p.Gravity);
        }
        edit.setText(p.defaultText);
        layout.addView(edit);

        Object[] answer = new Object[1];
        AlertDialog.Builder b = new AlertDialog.Builder(c).setTitle(title).setView(layout);
        if (!positive.isEmpty()) {
            b.setPositiveButton(positive, null);
        }
        if (!cancel.isEmpty()) {
            b.setNeutralButton(cancel, (d, w) -> answer[0] = DialogResponse.CANCEL);
        }
        if (!negative.isEmpty()) {
            b.setNegativeButton(negative, (d, w) -> answer[0] = DialogResponse.NEGATIVE);
        }
        AlertDialog dialog = b.create();
        // closed without an answer (back key, outside tap): cancel
        dialog.setOnDismissListener(d -> {
            if (answer[0] == null) {
                answer[0] = DialogResponse.CANCEL;
            }
        });
        // create() makes the buttons now, so the positive one can be replaced before the dialog is shown:
        // a failed validation then keeps the dialog open
        dialog.create();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        ok.setOnClickListener(v -> {
            String text = edit.getText().toString();
            String message = "";
            if (!p.callback.isEmpty()) {
                Object r = ba.raiseEvent(null, p.callback, "", text);
                message = r == null ? "" : String.valueOf(r);
            }
            if (!message.isEmpty()) {
                edit.setError(message);
                return;
            }
            p.answer = text;
            answer[0] = DialogResponse.POSITIVE;
            dialog.dismiss();
        });
        return (Integer) BA.modal(dialog, answer);
    }
}
