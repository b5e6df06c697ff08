// Stand-in for the B4A runtime's CSBuilder: builds styled text; each style lasts until PopAll.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;

public class CSBuilder {
    private SpannableStringBuilder text;
    private final ArrayList<Object> spans = new ArrayList<>();
    private final ArrayList<Integer> starts = new ArrayList<>();

    public CSBuilder Initialize() {
        text = new SpannableStringBuilder();
        spans.clear();
        starts.clear();
        return this;
    }

    private CSBuilder open(Object span) {
        spans.add(span);
        starts.add(text.length());
        return this;
    }

    public CSBuilder Size(int size) {
        return open(new AbsoluteSizeSpan(size, true));
    }

    public CSBuilder Color(int color) {
        return open(new ForegroundColorSpan(color));
    }

    public CSBuilder Append(CharSequence s) {
        text.append(s);
        return this;
    }

    public CSBuilder PopAll() {
        for (int i = 0; i < spans.size(); i++) {
            text.setSpan(spans.get(i), starts.get(i), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spans.clear();
        starts.clear();
        return this;
    }

    public CharSequence getObject() {
        return text;
    }
}
