/*
 * Row showing a title, an optional description, a separator line and an image from cell_link, plus
 * a link string kept for callers. Child views exist only after onFinishInflate runs: the framework
 * runs it after XML inflation, and create runs it for views built in code. The setters rely on
 * those views. All of them go through setTitleAndLink, which cleans and stores title and link and
 * hides the description.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbeno.mobile.R;

public class LinkView extends LinearLayout {
	public LinkView(Context context) {
		super(context);
	}

	public LinkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LinkView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	TextView titleView;
	TextView descView;
	String link;
	View lineView;
	ImageView imageView;
	boolean imageHidden;

	public static LinkView create(Context context) {
		LinkView view = new LinkView(context);
		// Calling onFinishInflate by hand inflates the child views, since the constructors do not.
		view.onFinishInflate();
		return view;
	}

	public void setTitleAndLink(String title, String link) {
		if (title != null) {
			// Trimming happens before line breaks are removed, so "  Hello\nWorld " becomes
			// "HelloWorld"; a null title or link keeps the previous one.
			title = title.trim().replace("\n", "").replace("\r", "");
			titleView.setText(title);
		}
		if (link != null) {
			link = link.trim().replace("\n", "").replace("\r", "");
			this.link = link;
		}
		// The description is hidden on every call; setFullData shows it again when it has text.
		descView.setVisibility(View.GONE);
		if (imageHidden) {
			imageView.setVisibility(GONE);
		}
	}

	public void setFullData(String title, String link, String desc, boolean showLine) {
		setTitleAndLink(title, link);

		if (showLine) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}

		// Both null and "" count as empty here.
		if (org.apache.commons.lang3.StringUtils.isEmpty(desc)) {
			descView.setVisibility(View.GONE);
		} else {
			descView.setVisibility(View.VISIBLE);
			descView.setText(desc);
		}
		if (imageHidden) {
			imageView.setVisibility(GONE);
		}
	}

	public void setTitleLinkAndLine(String title, String link, boolean showLine) {
		setTitleAndLink(title, link);
		if (showLine) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
		if (imageHidden) {
			imageView.setVisibility(GONE);
		}
	}

	public String getLink() {
		return link;
	}

	@Override
	protected void onFinishInflate() {
		inflate(getContext(), R.layout.cell_link, this);
		titleView = (TextView) findViewById(R.id.title);
		descView = (TextView) findViewById(R.id.desc);
		lineView = (View) findViewById(R.id.line);

		imageView = (ImageView) findViewById(R.id.imageView);

		super.onFinishInflate();
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}
}
