package accessibility;

import com.fnbpa.biz.R;

import app.ui2.ResourceDrawable;
import app.ui2.TintableDrawable;

/** Pictures of the two kinds of hardware token a device-token challenge names. */
public enum TokenIcon {
    TYPE_A(R.drawable.token_type_a),
    TYPE_B(R.drawable.token_type_b);

    private final int drawableId;

    TokenIcon(int drawableId) {
        this.drawableId = drawableId;
    }

    public TintableDrawable getIcon() {
        return new ResourceDrawable(drawableId, null);
    }
}
