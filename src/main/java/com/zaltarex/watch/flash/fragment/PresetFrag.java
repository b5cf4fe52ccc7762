/*
 * Lists saved watch-face presets from Realm, highest pid first, and lets the user apply, rename or
 * delete each one. onCreate takes the shared Realm from ThemeApp, onCreateView binds the views,
 * and onViewCreated builds the PresetAdapter and registers its apply, edit and delete listeners.
 * The adapter reaches the RecyclerView right away when write-external-storage permission is
 * already held or the device is below API 23. Otherwise it is attached in
 * onRequestPermissionsResult once request code 9 is granted. Applying a preset copies its stored
 * string and boolean maps into SharedPreferences and refreshes CompanionActivity. onResume shows a
 * restore snackbar once each time the PRESETS_RESTORED flag is set, then clears the flag.
 */
package com.zaltarex.watch.flash.fragment;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltarex.watch.flash.CompanionActivity;
import com.zaltarex.watch.flash.R;
import com.zaltarex.watch.flash.ThemeApp;
import com.zaltarex.watch.flash.fragment.Adapter.ItemPreset;
import com.zaltarex.watch.flash.fragment.Adapter.PresetAdapter;
import com.zaltarex.watch.flash.settings.Defaults;
import com.zaltarex.watch.flash.settings.Prefs;

import java.util.Iterator;
import java.util.Map;

import io.realm.BaseRealm;
import io.realm.Sort;

public class PresetFrag extends Fragment {

    /**
     * Filled by PresetFrag$$ViewBinder during ButterKnife.bind, so it is null before onCreateView
     * runs.
     */
    @BindView(R.id.realm_recycler_view)
    RealmRecyclerView mRecyclerView;
    @BindView(R.id.layout_nopreset)
    View mEmpty;
    /**
     * Built in onViewCreated and reused in onRequestPermissionsResult, which therefore relies on
     * onViewCreated having run first.
     */
    PresetAdapter presetAdapter;

    /**
     * Shared instance from ThemeApp; every query and write transaction in this fragment, including
     * those in listener callbacks, goes through it.
     */
    BaseRealm realm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched in onCreate so it already exists when onViewCreated queries presets.
        realm = ThemeApp.getRealm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_preset, container, false);
        // Binding must happen here, before onViewCreated touches mRecyclerView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns off nested scrolling on the list; the ViewCompat path covers devices below
        // Lollipop, where View.setNestedScrollingEnabled does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mRecyclerView.setNestedScrollingEnabled(false);
        else
            ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);

        // set up adapter
        presetAdapter = new PresetAdapter(getActivity(), realm.where(ItemPreset.class)
                .findAllSorted("pid", Sort.DESCENDING), true, true);
        // Apply: writes the preset's values over the current preferences, refreshes the activity,
        // and leaves any fragment stacked over the design pages.
        presetAdapter.setOnItemClickListener(new PresetAdapter.OnApplyClickListener() {
            @Override
            public void onApplyClick(ItemPreset model) {
                model.getPid();
                getActivity();
                // The stored boolean data is converted here through
                // CompanionActivity.toBooleanMap; the string data goes through toStringMap in the
                // loop below.
                Map<String, Boolean> booleanMap = CompanionActivity.toBooleanMap(model.realmGet$booleanMap());
                getActivity();

                // copy the preset's values into the preferences
                for (Iterator iterator = CompanionActivity.toStringMap(model.realmGet$stringMap())
                        .entrySet().iterator(); iterator.hasNext(); ) {
                    // The iterator is raw, so each entry is cast back to a String-to-String entry.
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                    // Only keys present in the preset are written; other preferences keep their
                    // values. apply() updates the in-memory preferences at once, so reads after
                    // the loops see the new values.
                    Prefs.getPrefs().edit().putString(entry.getKey(), entry.getValue()).apply();
                }
                for (Map.Entry<String, Boolean> entry : booleanMap.entrySet()) {
                    Prefs.getPrefs().edit().putBoolean(entry.getKey(), entry.getValue()).apply();
                }

                ((CompanionActivity) getActivity()).refreshState();
                ((CompanionActivity) getActivity()).canvasClock.refreshSettings();

                // return to the design pages if another fragment is on top
                CompanionActivity activity = (CompanionActivity) getActivity();
                // With an empty back stack the activity stays where it is. Otherwise the pager
                // adapter is re-attached, the top entry popped, the drawer closed, the title reset
                // to the design heading and the backup FAB hidden.
                if (activity.fragmentManager.getBackStackEntryCount() > 0) {
                    activity.mViewPager.setAdapter(activity.pagerAdapter);
                    activity.fragmentManager.popBackStack();
                    activity.animationDuration = 200L;
                    activity.drawer.closeDrawer();
                    activity.actionBar.setTitle(activity.getString(R.string.drawer_design));
                    activity.mFabBackup.hide();
                    // A pending update is posted to run 250 ms later; animationDuration was set to
                    // 200 just before.
                    if (activity.pendingUpdate) {
                        activity.handler.postDelayed(activity.pendingUpdateRunnable, 250L);
                    }
                }
            }
        });
        // Edit: opens a title dialog prefilled with the preset's current title and saves the new
        // title on the positive button.
        presetAdapter.setOnItemClickListener(new PresetAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(final int pos, final ItemPreset model) {
                new MaterialDialog.Builder(getActivity())
                        .title(getString(R.string.dialog_preset_title))
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                        .negativeText(getString(R.string.btn_cancel))
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog) {
                                materialDialog.dismiss();
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog materialDialog) {
                                // When sending to the watch is enabled, the activity and clock are
                                // refreshed before the title is saved.
                                if(Prefs.getSendWatch()) {
                                    ((CompanionActivity)getActivity()).refreshState();
                                    ((CompanionActivity) getActivity()).canvasClock.refreshSettings();
                                }

                                // save preset
                                String newTitle = materialDialog.getInputEditText().getText().toString();
                                // The rename runs inside a write transaction; copyToRealmOrUpdate
                                // updates the row matching the model's primary key instead of
                                // adding one.
                                realm.beginTransaction();
                                model.realmSet$title(newTitle);
                                realm.copyToRealmOrUpdate(model);
                                realm.commitTransaction();
                                // pos is the row index handed in with the edit click, so only that
                                // row is redrawn.
                                presetAdapter.notifyItemChanged(pos);
                            }
                        })
                        .alwaysCallInputCallback()
                        .input("Enter Title", model.getTitle(), false,
                                new MaterialDialog.InputCallback() {
                                    // Runs on each text change because of alwaysCallInputCallback.
                                    // The count includes the preset being edited, so leaving its
                                    // own title unchanged also shows the overwrite label.
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // offer to overwrite when the title is already taken
                                        if (realm.where(ItemPreset.class)
                                                .equalTo("title", input.toString())
                                                .findAll().size() > 0)
                                            dialog.getActionButton(DialogAction.POSITIVE)
                                                    .setText(getString(R.string.btn_overwrite));
                                        else
                                            dialog.getActionButton(DialogAction.POSITIVE)
                                                    .setText(getString(R.string.btn_ok));
                                    }
                                })
                        .build()
                        .show();
            }
        });
        // Delete: removes the preset inside a write transaction; after deleteFromRealm the model
        // object is no longer valid and must not be read.
        presetAdapter.setOnItemClickListener(new PresetAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(ItemPreset model) {
                realm.beginTransaction();
                model.deleteFromRealm();
                realm.commitTransaction();
            }
        });

        // check android.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Without permission the list gets no adapter yet. It is requested directly, or from
            // the snackbar's OK action when a rationale should be shown, and the adapter is
            // attached in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    // Show an explanation to the user *asynchronously*
                    Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.content_frame),
                            getString(R.string.snackbar_storage_explanation),
                            Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(getResources().getColor(R.color.white))
                            .setAction(getString(R.string.btn_ok), new View.OnClickListener() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.M)
                                public void onClick(View v) {
                                    // Fragment.requestPermissions exists only from API 23, hence
                                    // the TargetApi mark; the result comes back to this fragment's
                                    // onRequestPermissionsResult with code 9.
                                    requestPermissions(new String[]{
                                                    "android.permission.WRITE_EXTERNAL_STORAGE"},
                                            9);
                                }
                            });

                    // The snackbar's view is cast to ViewGroup only to recolor its background.
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));

                    snackbar.show();

                } else {
                    requestPermissions(
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                            9);
                }
            } else {
                // Permission is already granted, so the list is shown at once.
                mRecyclerView.setAdapter(presetAdapter);
            }
        } else {
            // Below API 23 storage permission is granted at install, so no runtime check is
            // needed.
            mRecyclerView.setAdapter(presetAdapter);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the first result is checked because exactly one permission was requested. If it is
        // denied, no adapter is set and the list stays unfilled for this view.
        if (requestCode == 9 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mRecyclerView.setAdapter(presetAdapter);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Falls back to Defaults.PRESETS_RESTORED when the key was never written.
        if (Prefs.getPrefs().getBoolean("PRESETS_RESTORED",
                Defaults.PRESETS_RESTORED)) {
            // presets were restored - show confirmation snackbar
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                    getString(R.string.snackbar_preset_restored),
                    Snackbar.LENGTH_LONG);

            ViewGroup group = (ViewGroup) snackbar.getView();
            group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));

            snackbar.show();

            // Clearing the flag right after showing the snackbar means it appears once per
            // restore, not on every resume.
            Prefs.setPresetsRestored(false);

            ((CompanionActivity)getActivity()).requestBodySensorPermission();
        }
    }
}
