/*
 * Relays two streams into LiveData for the main screen: registerChangeType listens for the type
 * that ChangeTypeDialogFragment posts under CHANGE_TYPE, and registerSubscribe listens for sticky
 * SubscribeEvents. Each call adds one more subscription to a single CompositeDisposable, which
 * onCleared empties.
 */
package com.melnemex.guitartuner.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melnemex.guitartuner.Constants;
import com.melnemex.guitartuner.base.RxBus;
import com.melnemex.guitartuner.enent.SubscribeEvent;
import com.melnemex.guitartuner.util.ActionHelper;
import com.melnemex.guitartuner.util.RxManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Carries the instrument type chosen in ChangeTypeDialogFragment and the subscription state to the
 * main screen.
 */
public class MainViewModel extends ViewModel {
    public static final String CHANGE_TYPE = "change_type";
    private final MutableLiveData<Integer> typeChange = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isSubscribe = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void registerChangeType() {
        // The posted object is cast to Integer, so any other payload under this key throws inside
        // the callback.
        disposables.add(new RxManager().on(CHANGE_TYPE, type -> typeChange.setValue((Integer) type)));
    }

    public void registerSubscribe() {
        // The event's type field is ignored and the value always comes from Constants.isPurchase.
        // A SubscribeEvent posted before this call is kept by RxBus and delivered at once.
        disposables.add(RxBus.getDefault().toObservableSticky(SubscribeEvent.class)
                .subscribe(event -> isSubscribe.setValue(Constants.isPurchase)));
    }

    public MutableLiveData<Integer> getTypeChange() {
        return typeChange;
    }

    public MutableLiveData<Boolean> getIsSubscribe() {
        return isSubscribe;
    }

    public void buriedPoint(String name) {
        ActionHelper.doAction(name);
    }

    @Override protected void onCleared() {
        disposables.clear();
    }
}
