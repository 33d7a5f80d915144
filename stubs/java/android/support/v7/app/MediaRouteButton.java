package android.support.v7.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for mediarouter-v7's MediaRouteButton (not served for support library 27): a plain
 * button marked "TV"; CastButtonFactory gives it its click.
 */
public class MediaRouteButton extends TextView {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("TV");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }
}
