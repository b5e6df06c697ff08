// Stand-in for the B4A runtime's SpinnerWrapper: a drop-down list that raises ItemClick when the user picks.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<SpinnerWrapper.B4ASpinner> {
    @Override
    protected View create(Context context) {
        return new B4ASpinner(context);
    }

    @Override
    public void innerInitialize(BA ba, String eventName) {
        B4ASpinner s = getObject();
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // the selection that the code set, or the first one while the list is built, is no user's pick
                if (position != s.selected) {
                    s.selected = position;
                    ba.raiseEvent(s, eventName + "_itemclick", position, s.adapter.getItem(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void setTextSize(float size) {
        getObject().textSize = size;
    }

    public void setSelectedIndex(int index) {
        B4ASpinner s = getObject();
        s.selected = index;
        if (index >= 0 && index < s.adapter.getCount()) {
            s.setSelection(index);
        }
    }

    public void setDropdownBackgroundColor(int color) {
        getObject().setPopupBackgroundDrawable(new ColorDrawable(color));
    }

    public void setPrompt(CharSequence prompt) {
        getObject().setPrompt(prompt);
    }

    public void AddAll(List items) {
        B4ASpinner s = getObject();
        for (Object o : items.getObject()) {
            s.adapter.add(String.valueOf(o));
        }
        setSelectedIndex(s.selected < 0 ? 0 : s.selected);
    }

    public static class B4ASpinner extends Spinner {
        final ArrayAdapter<String> adapter;
        int selected = -1;
        float textSize = 16;

        public B4ASpinner(Context context) {
            super(context, Spinner.MODE_DROPDOWN);
            adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = (TextView) super.getView(position, convertView, parent);
                    v.setTextSize(textSize);
                    return v;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            setAdapter(adapter);
        }
    }
}
