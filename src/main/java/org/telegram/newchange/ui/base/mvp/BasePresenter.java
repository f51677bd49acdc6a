/*
 * Presenter base that reaches its view only through a weak reference, so it never keeps a
 * destroyed view alive. getMvpView returns null before attachView, after detachView, or once the
 * view has been collected.
 */
package org.telegram.newchange.ui.base.mvp;

import java.lang.ref.WeakReference;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.MessagesController;

public  abstract class BasePresenter<V extends BaseView,M extends BaseModel> {
    //    弱引用，防止内存泄漏
    private WeakReference<V> iViewWeakRef;
    public  BasePresenter(){
        // Runs after field initialisers such as messagesController, but before any subclass field
        // initialisers, so implementations must not rely on subclass fields.
        createModel();
    }
    public MessagesController messagesController = AccountInstance.getInstance().getMessagesController();


    public V getMvpView() {
        return iViewWeakRef == null ? null : iViewWeakRef.get();
    }

    public void attachView(V iView) {
        iViewWeakRef = new WeakReference<>(iView);
    }

    public void detachView() {
        if (iViewWeakRef != null) {
            iViewWeakRef.clear();
        }
        iViewWeakRef = null;
    }

    protected abstract M createModel();


}
