/*
 * Builds an AppCompat dialog with no title bar from one layout that holds a header strip and a
 * body container. The header and body are filled through chained setters before show. The body's
 * root view is kept in bodyView, which setListener and configureView search.
 */
package dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.yookoo.yoonetapp.R;

/**
 * A dialog with a coloured header (icon and title) above a body layout. setView must come first:
 * the listeners and the initializer are applied to the body it inflates.
 */
public class CustomDialog {
    private final Activity activity;
    private final AppCompatDialog dialog;
    private final LinearLayout topLayout;
    private final ImageView iconView;
    private final TextView titleView;
    private final ViewGroup bodyLayout;
    /**
     * Null until setView runs; setListener and configureView dereference it.
     */
    private View bodyView;

    public CustomDialog(Activity activity) {
        this.activity = activity;
        dialog = new AppCompatDialog(activity);
        // Removes the platform title bar so the layout's own header is the only title. A window
        // feature must be requested before setContentView.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_custom, null);
        topLayout = root.findViewById(R.id.layoutDialogTop);
        iconView = root.findViewById(R.id.imgDialogIcon);
        titleView = root.findViewById(R.id.txtDialogTitle);
        bodyLayout = root.findViewById(R.id.layoutDialogBody);
        dialog.setContentView(root);
    }

    public CustomDialog setView(int layoutRes) {
        // Calling setView again replaces the earlier body instead of stacking a second one.
        bodyLayout.removeAllViews();
        // Inflating against bodyLayout without attaching keeps the layout parameters of the body's
        // root, and addView then attaches it.
        bodyView = LayoutInflater.from(activity).inflate(layoutRes, bodyLayout, false);
        bodyLayout.addView(bodyView);
        return this;
    }

    public CustomDialog setTopColorRes(int colorRes) {
        // Takes a color resource ID and resolves it, whereas setTitleColor takes a color value.
        topLayout.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public CustomDialog setTitle(int titleRes) {
        titleView.setText(titleRes);
        return this;
    }

    public CustomDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public CustomDialog setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
        return this;
    }

    public CustomDialog setListener(int viewId, View.OnClickListener listener) {
        // The ID must exist in the body layout, because the lookup searches only bodyView.
        bodyView.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public CustomDialog configureView(ViewInitializer<View> initializer) {
        initializer.initialize(bodyView);
        return this;
    }

    public void show() {
        dialog.show();
        // Widened to the full screen width once showing, with the height following the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
