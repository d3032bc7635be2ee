package app.module.camera.listener;

/**
 * A camera dialog's answer: the id of the view the user tapped.
 */
public interface DialogListener {
    /**
     * viewId is a view id, such as a dialog button's R.id value.
     */
    void onAction(int viewId);
}
