/*
 * Runs the phone's main screen: onCreate builds the preview, the Design tabs, the drawer and the
 * colour bottom sheet, and a back stack listener shows the design page only while no other page
 * sits in content_frame. Drawer choices swap one page at a time into content_frame. Setting
 * changes go through refreshState, which either refreshes the preview at once and, if Prefs
 * allows, sends the config to the watch, or marks pendingUpdate to be run when Design is chosen
 * again. Presets are saved to Realm with a PNG preview, which first needs the storage permission;
 * toBooleanMap and toStringMap turn saved rows back into maps.
 */
package com.zaltarex.watch.flash;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.zaltarex.watch.flash.fragment.ContactFrag;
import com.zaltarex.watch.flash.fragment.GeneralSettingsFrag;
import com.zaltarex.watch.flash.fragment.PresetFrag;
import com.zaltarex.watch.flash.fragment.SettingsFragment;
import com.zaltarex.watch.flash.fragment.StringCallback;
import com.zaltarex.watch.flash.fragment.Adapter.BooleanMap;
import com.zaltarex.watch.flash.fragment.Adapter.ColorFragmentAdapter;
import com.zaltarex.watch.flash.fragment.Adapter.FragmentAdapter;
import com.zaltarex.watch.flash.fragment.Adapter.ItemPreset;
import com.zaltarex.watch.flash.fragment.Adapter.StringMap;
import com.zaltarex.watch.flash.settings.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.realm.RealmList;

/**
 * The phone app's main screen: the drawer, the Design pages under the live preview, the other pages
 * in content_frame and the colour editor in a bottom sheet.
 */
public class CompanionActivity extends SensorSyncActivity implements StringCallback {

    public CanvasClock canvasClock;
    public BottomSheetBehavior bottomSheetBehavior;
    public FragmentManager fragmentManager;
    public ViewPager mViewPager;
    public FragmentAdapter pagerAdapter;
    public long animationDuration = 200L;
    public ActionBar actionBar;
    public FloatingActionButton mFabBackup;
    /**
     * Set when settings change while another page covers the design page; only
     * pendingUpdateRunnable clears it.
     */
    public boolean pendingUpdate = false;
    public Handler handler = new Handler();
    View designPage;
    ViewPager colorPager;
    String presetTitle;

    /**
     * Refreshes the preview and sends the config once the design page is back.
     */
    public final Runnable pendingUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            canvasClock.refreshSettings();
            if (Prefs.getSendWatch()) {
                sendConfigToWatch();
            }
            // Cleared last, after the preview refresh and the optional send.
            pendingUpdate = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companion);
        actionBar = getSupportActionBar();
        fragmentManager = getFragmentManager();
        canvasClock = (CanvasClock) findViewById(R.id.canvas_clock);
        designPage = findViewById(R.id.design_page);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new FragmentAdapter(fragmentManager, this);
        mViewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
        colorPager = (ViewPager) findViewById(R.id.color_pager);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        // Starts collapsed; accept expands it, and hideColorReveal or Back collapses it again.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mFabBackup = (FloatingActionButton) findViewById(R.id.fab_backup);
        mFabBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CompanionActivity.this, BackupActivity.class));
            }
        });

        // Drawer identifiers 1 to 5 are the values onDrawerItemClick switches on; 1, Design, falls
        // to the default case.
        drawer = new Drawer(this, new DrawerItemClickHandler(this), new DrawerListener(this));
        accountHeader = new AccountHeader(this);
        drawer.addItem(new PrimaryDrawerItem(1, getString(R.string.drawer_design)));
        drawer.addItem(new PrimaryDrawerItem(2, getString(R.string.drawer_presets)));
        drawer.addItem(new PrimaryDrawerItem(3, getString(R.string.drawer_general)));
        drawer.addItem(new PrimaryDrawerItem(4, getString(R.string.drawer_settings)));
        drawer.addItem(new PrimaryDrawerItem(5, getString(R.string.drawer_contact)));
        // The design page shows again when the other pages leave the back stack.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero entries means no page in content_frame, so the design page and preview
                // show; any entry hides them.
                designPage.setVisibility(fragmentManager.getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        actionBar.setTitle(getString(R.string.drawer_design));
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Draws the preview once at start from the stored settings.
        canvasClock.refreshSettings();
    }

    @Override
    public Boolean onDrawerItemClick(PrimaryDrawerItem item) {
        mFabBackup.hide();
        findViewById(R.id.fab_contact).setVisibility(View.GONE);
        // Popping the current page before pushing the next keeps at most one page on the back
        // stack, so Back from any page leads to the design page.
        fragmentManager.popBackStackImmediate();
        switch ((int) item.getIdentifier()) {
            case 2:
                showPage(new PresetFrag(), item.getName());
                mFabBackup.show();
                break;
            case 3:
                showPage(new GeneralSettingsFrag(), item.getName());
                break;
            case 4:
                showPage(new SettingsFragment(), item.getName());
                break;
            case 5:
                showPage(new ContactFrag(), item.getName());
                break;
            // Identifier 1, Design: the pop above has already brought the design page back, so a
            // deferred refresh can run now; it is posted to run after this click handler returns.
            default:
                actionBar.setTitle(item.getName());
                if (pendingUpdate) {
                    handler.post(pendingUpdateRunnable);
                }
        }
        return false;
    }

    void showPage(Fragment page, String title) {
        fragmentManager.beginTransaction().replace(R.id.content_frame, page).addToBackStack(null).commit();
        // Runs the transaction now, so the back stack count and the design page's visibility are
        // updated before this returns, and refreshState sees the new count.
        fragmentManager.executePendingTransactions();
        actionBar.setTitle(title);
    }

    /**
     * Opens the colour editor for the preference key of the tapped swatch.
     */
    @Override
    public void accept(String key) {
        // A new adapter is made for each key, so the editor always edits the swatch just tapped.
        colorPager.setAdapter(new ColorFragmentAdapter(fragmentManager, this, key));
        ((TabLayout) findViewById(R.id.color_tabs)).setupWithViewPager(colorPager);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Fades the sheet in from transparent over animationDuration, 200 ms by default.
        findViewById(R.id.bottom_sheet).setAlpha(0f);
        findViewById(R.id.bottom_sheet).animate().alpha(1f).setDuration(animationDuration);
    }

    public void hideColorReveal() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Shows the current design page again so its swatches read the new colours.
     */
    public void refreshColors() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem());
        refreshState();
    }

    /**
     * Refreshes the preview and sends the config, or leaves both for the design page to do.
     */
    public void refreshState() {
        // For example, while the Presets page is open the count is 1, so the change is only
        // marked; on the design page the count is 0, and the preview and watch update at once.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            pendingUpdate = true;
        } else {
            pendingUpdateRunnable.run();
        }
    }

    @Override
    public void onConfigReceived() {
        canvasClock.refreshSettings();
    }

    @Override
    public void onBackPressed() {
        // Back closes the colour sheet first, then the drawer, and only then pops the page or
        // leaves the activity.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hideColorReveal();
        } else if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.menu_save_preset);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only other item is the one onCreateOptionsMenu adds, so every other item saves a
        // preset.
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer();
        } else {
            showSavePresetDialog();
        }
        return true;
    }

    /**
     * Asks for a title; a title already taken offers to overwrite that preset.
     */
    public void showSavePresetDialog() {
        new MaterialDialog.Builder(this)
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
                        // The title is kept in a field so savePreset can be repeated after the
                        // storage permission is granted.
                        presetTitle = materialDialog.getInputEditText().getText().toString();
                        savePreset();
                    }
                })
                .alwaysCallInputCallback()
                .input("Enter Title", "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Runs on every edit because of alwaysCallInputCallback. An exact title
                        // match among stored presets turns the positive button into Overwrite,
                        // otherwise OK. The match is case-sensitive, so "Night" and "night" count
                        // as different titles.
                        dialog.getActionButton(DialogAction.POSITIVE).setText(getString(
                                realm.where(ItemPreset.class).equalTo("title", input.toString()).findAll().size() > 0
                                        ? R.string.btn_overwrite : R.string.btn_ok));
                    }
                })
                .build()
                .show();
    }

    /**
     * Stores the current design with its preview under presetTitle, once storage may be written.
     */
    void savePreset() {
        // Without the permission, presetTitle is kept, the snackbar offers an action, and the
        // method stops; onStoragePermissionGranted retries with the kept title.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Snackbar.make(findViewById(R.id.content_frame), getString(R.string.snackbar_storage_explanation), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.btn_ok), new StoragePermissionClickListener(this))
                    .show();
            return;
        }
        // The current time in milliseconds is both the preset id and the preview file name; for
        // example, pid 123 gives 123.png.
        String pid = String.valueOf(System.currentTimeMillis());
        File preview = new File(getExternalFilesDir(null), pid + ".png");
        try (FileOutputStream out = new FileOutputStream(preview)) {
            // If writing the preview fails, the error is caught and the preset is still stored
            // with this path.
            canvasClock.get().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            new StringBuilder("Preview not saved: ").append(e);
        }
        ItemPreset preset = new ItemPreset(pid, presetTitle, preview.getAbsolutePath(), Prefs.getWatchRound());
        preset.setBooleanMap(new RealmList<BooleanMap>());
        // Each key and value of Prefs.getBooleanDefaults() becomes a BooleanMap row; the string
        // map below is filled the same way.
        for (Map.Entry<String, Boolean> entry : Prefs.getBooleanDefaults().entrySet()) {
            preset.getBooleanMap().add(new BooleanMap(entry.getKey(), entry.getValue()));
        }
        preset.setStringMap(new RealmList<StringMap>());
        for (Map.Entry<String, String> entry : Prefs.getStringDefaults().entrySet()) {
            preset.getStringMap().add(new StringMap(entry.getKey(), entry.getValue()));
        }
        realm.beginTransaction();
        // Presets with the same title are deleted in the same transaction as the insert, so saving
        // keeps one preset per title. The results are copied into a list first because live query
        // results change as rows are deleted.
        for (ItemPreset old : new ArrayList<>(realm.where(ItemPreset.class).equalTo("title", presetTitle).findAll())) {
            old.deleteFromRealm();
        }
        realm.copyToRealmOrUpdate(preset);
        realm.commitTransaction();
        // Cleared so a later permission grant doesn't save the preset again.
        presetTitle = null;
    }

    @Override
    public void onStoragePermissionGranted() {
        // Saves only when a title is still waiting from a save that lacked the permission.
        if (presetTitle != null) {
            savePreset();
        }
    }

    /**
     * Turns stored rows back into a map; for a repeated key the last row wins, and an empty list
     * gives an empty map.
     */
    public static Map<String, Boolean> toBooleanMap(RealmList<BooleanMap> list) {
        Map<String, Boolean> map = new HashMap<>();
        for (BooleanMap entry : list) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static Map<String, String> toStringMap(RealmList<StringMap> list) {
        Map<String, String> map = new HashMap<>();
        for (StringMap entry : list) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
