package com.melnemex.guitartuner.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.model.MainViewModel;
import com.melnemex.guitartuner.util.RxManager;
import com.melnemex.guitartuner.util.SharedPreferencesUtils;

/**
 * Offers the instruments; the choice is saved as key_type and sent to MainViewModel.
 */
public class ChangeTypeDialogFragment extends DialogFragment {
    /** The type of each choice, in the order of TYPE_VIEWS: 0 guitar, 1 ukulele, 2 erhu, 3 other. */
    private static final int[] TYPE_VIEWS = {R.id.tv_guitar, R.id.tv_ukulele, R.id.tv_erhu, R.id.tv_other};

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_type, container, false);
        for (int type = 0; type < TYPE_VIEWS.length; type++) {
            final int chosen = type;
            view.findViewById(TYPE_VIEWS[type]).setOnClickListener(v -> {
                SharedPreferencesUtils.getInstance().setEditor("key_type", chosen);
                new RxManager().post(MainViewModel.CHANGE_TYPE, chosen);
                dismiss();
            });
        }
        return view;
    }
}
