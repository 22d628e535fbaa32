/*
 * A LinearLayout row that inflates cell_title_desc into itself and offers setters for its title
 * text, description text, colours and an optional divider. The child views are looked up in
 * onFinishInflate, so the setters work only after it has run. A view built in code should come
 * from create, which calls it directly.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

public class TitleDescView extends LinearLayout{

    private TextView title;
    private TextView desc;
    private View line;

    public TitleDescView(Context context) {
        super(context);
    }

    public TitleDescView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Views made with new are not inflated from XML, so the framework never calls onFinishInflate.
     * create runs it by hand to build the children.
     */
    public static TitleDescView create(Context context){
        TitleDescView view = new TitleDescView(context);
        view.onFinishInflate();
        return view;
    }

    public void setTitleDesc(String titleText, String descText){
        title.setText(titleText);
        desc.setText(descText);
    }

    /**
     * GONE removes the divider from the layout entirely instead of leaving an empty gap.
     */
    public void setTitleDescWithLine(String titleText, String descText, boolean lineVisiable){
        title.setText(titleText);
        desc.setText(descText);
        if(lineVisiable){
            line.setVisibility(VISIBLE);
        }else {
            line.setVisibility(GONE);
        }
    }
    @Override
    protected void onFinishInflate() {
        // Attaches the inflated layout to this view first, because the lookups below search this
        // view's children.
        inflate(getContext(), R.layout.cell_title_desc, this);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        line = findViewById(R.id.line);
        super.onFinishInflate();
    }

    public void setDescTextColor(int color){
        desc.setTextColor(color);
    }

    public void setTitleTextColor(int color){
        title.setTextColor(color);
    }

}
