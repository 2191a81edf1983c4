/*
 * Runs the calculator screen: it loads the native engine through the shared CalcController,
 * restores saved state and settings, and builds one of three layouts (keypad only, keypad with a
 * form pane, or forms display) around a display, a keyboard and a page strip. Input from the
 * on-screen keyboard and from a hardware keyboard meets in handleKey, which either opens a picker
 * or dialog or passes the key to dispatchKey; dispatchKey runs edit actions or hands the key to
 * appState.pressKey, then redraws. Other screens are launched with request codes, and
 * onActivityResult uses those codes to decide how much to reload when they return. Calculator
 * state is written to the activity's private preferences and settings to the default preferences,
 * on pause and before a restart. onCreate must load the engine before anything touches appState;
 * if loading fails, the failure path finishes the activity and no views are ever created.
 */
package com.bralara.neocal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.bralara.neocal.display.DisplayView;
import com.bralara.neocal.forms.AmortizationFragment;
import com.bralara.neocal.forms.CashFlowFragment;
import com.bralara.neocal.forms.ConstantsFragment;
import com.bralara.neocal.forms.FormType;
import com.bralara.neocal.forms.StackFragment;
import com.bralara.neocal.forms.StatFragment;
import com.bralara.neocal.forms.TvmFragment;
import com.bralara.neocal.forms.UserRegistersFragment;
import com.bralara.neocal.keyboard.KeyboardView;
import com.bralara.neocal.keyboard.PagerView;
import com.bralara.neocal.keyrender.ColorScheme;
import com.bralara.neocal.layout.Category;
import com.bralara.neocal.layout.LayoutConfig;
import com.bralara.neocal.lite.R;
import com.bralara.neocal.util.DateDialog;
import com.bralara.neocal.util.TimeDialog;
import com.bralara.neocal.prefs.AboutPreferences;
import com.bralara.neocal.prefs.PrefKey;
import com.bralara.neocal.prefs.UserGuideFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Implements the date and time picker listeners so picker results come back here, OnClickListener
 * for taps on the page strip, and UpdateListener so a form can ask the display to rebind its
 * registers.
 */
@SuppressLint("Registered")
public class Calculator extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener,
        KeyEvent.Callback, View.OnClickListener, UpdateListener {

    private static final String LOG_TAG = "Calculator";

    /**
     * The same singleton is also fetched through CalcController.getInstance() in several methods
     * below, so any code holding it sees the same stack, settings and page state.
     */
    private final CalcController appState = CalcController.getInstance();

    /**
     * Stays null when the reflective load in initLicenseChecker fails; onDestroy checks for null
     * before calling refresh and then clears it.
     */
    private ActivityBridge licenseChecker;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Created on the first date picker and kept afterwards, so when the operand is not a date the
     * picker opens at whatever the calendar last held.
     */
    private Calendar dateCalendar;
    private Calendar timeCalendar;
    private KeyboardView keyboard;
    private PagerView pager;
    /**
     * The fragment now in the form pane. Only showFormFragment assigns it, and every use goes
     * through instanceof, so a null value is simply skipped.
     */
    private Fragment currentFragment;
    private DisplayView display;
    private AudioManager audioManager;
    /**
     * Index of the stack value that the context menu acts on, where 0 is the top. Cut and paste
     * are enabled only for 0, and handleContextAction resets it to 0 after every action.
     */
    private int contextTarget;

    /**
     * Set by handleContextAction so that the next onOptionsMenuClosed skips re-applying the system
     * UI once and clears the flag instead.
     */
    private boolean optionsMenuHandled;
    /**
     * While true, onCreateOptionsMenu inflates nothing, so the action bar shows no items over the
     * open drawer.
     */
    private boolean drawerOpen;
    /**
     * False means onCreate took the failure path and no views exist, so onPause and onDestroy skip
     * their work.
     */
    private boolean libraryLoaded;
    /**
     * Set on key down and consumed on key up, so a Shift key becomes a calculator shift only when
     * it is pressed and released with no other key in between.
     */
    private boolean leftShift;
    private boolean rightShift;
    /**
     * True only while super.onRestoreInstanceState runs; during that window selectPage syncs the
     * views without writing the page into appState.
     */
    private boolean restoringState;

    /**
     * Set in onCreate from the colour theme, and also used to pick the text colours of the
     * navigation drawer items.
     */
    private int themeId;

    /**
     * Runs only on a first start. Stored settings are upgraded first and applied to memory, so the
     * default-value pass that follows fills only the keys that are still missing.
     */
    private void initPreferences() {
        AppEdition edition = AppEdition.forPackage(getPackageName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        appState.upgradeSettings(prefs, editor, edition, 20);
        editor.apply();

        // Passing true re-reads every XML file on each call; existing values are not overwritten,
        // so earlier choices and upgraded values survive.
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences_general, true);
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences_appearance, true);
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences_portrait, true);
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preferences_landscape, true);
    }

    /**
     * Returns early when the theme has no support action bar. Otherwise the bar is hidden unless
     * the keypad asks for ACTION_BAR, or it is given the theme's toolbar colour with no shadow. It
     * runs again before every startActivity and after settings return.
     */
    private void applyActionBarStyle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        if (usesNoActionBar()) {
            actionBar.hide();
        } else {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setBackgroundDrawable(new ColorDrawable(appState.getTheme().getColors()
                    .getColor(ColorScheme.ColorRole.TOOLBAR)));
            actionBar.setElevation(0.0F);
        }
    }

    private void applySystemBarColors() {
        // Window bar colours need API 21. They are skipped when the action bar is hidden, and
        // ChromeOS uses a separate status bar colour role.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !usesNoActionBar()) {
            int statusColor = appState.getTheme().getColors().getColor(ScreenSize.isChromeOs()
                    ? ColorScheme.ColorRole.DESKTOP_STATUS_BAR
                    : ColorScheme.ColorRole.STATUS_BAR);
            getWindow().setStatusBarColor(statusColor);

            int navColor = appState.getTheme().getColors().getColor(ColorScheme.ColorRole.NAVIGATION_BAR);
            getWindow().setNavigationBarColor(navColor);
        }
    }

    private void initLicenseChecker() {
        try {
            // The class name is built from the package name. If the class is missing, cannot be
            // created or is not an ActivityBridge, the exception is dropped and licenseChecker
            // stays null.
            Class checker = Class.forName(getPackageName() + ".A");
            licenseChecker = (ActivityBridge) checker.newInstance();
            licenseChecker.attach(this, Calculator.this::handleLicenseResult);
        } catch (Exception e) { }
    }

    private void handleLicenseResult() {
        // The dialog is posted through runOnUiThread so the callback can arrive on any thread
        // while the dialog is still built on the UI thread.
        runOnUiThread(Calculator.this::showUnlicensedDialog);
    }

    private void showUnlicensedDialog() {
        // The dialog cannot be cancelled, and both buttons end with finish(), so every way out of
        // it closes the calculator.
        new androidx.appcompat.app.AlertDialog.Builder(this, R.style.StyledDialog).setTitle(R.string.unlicensed_dialog_title)
            .setMessage(R.string.unlicensed_dialog_body)
            .setPositiveButton(R.string.buy_button, Calculator.this::onBuyClicked)
            .setNegativeButton(R.string.quit_button, Calculator.this::onQuitClicked).setCancelable(false)
            .create().show();
    }

    private void onBuyClicked(DialogInterface dialog, int which) {
        AboutPreferences.openMarketPage(Calculator.this, false);
        finish();
    }

    private void onQuitClicked(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * In split mode the title is the form name, a spaced bar, then the keypad label. When the
     * form's title resource is missing, only the keypad label is shown.
     */
    private void updateTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = "";
            if (appState.isSplitScreen()) {
                FormType form = appState.getCalcState().getSplitForm();
                if (form != null) {
                    try {
                        title = getResources().getString(form.getTitleId()) + "  |  ";
                    } catch (Resources.NotFoundException e) { }
                }
            }
            actionBar.setTitle(title + appState.getKeypad().getLabel());
        }
    }

    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        // Opening the drawer shows the app name, turns off the user guide's menu and sets
        // drawerOpen before invalidating the menu, so onCreateOptionsMenu drops its items. Closing
        // restores the title through updateTitle and reverses both changes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ActionBar actionBar = Calculator.this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(R.string.app_name);

                    if (currentFragment instanceof UserGuideFragment) {
                        ((UserGuideFragment) currentFragment).setMenuEnabled(false);
                    }

                    drawerOpen = true;
                    Calculator.this.supportInvalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                ActionBar actionBar = Calculator.this.getSupportActionBar();
                if (actionBar != null) {
                    updateTitle();

                    if (currentFragment instanceof UserGuideFragment) {
                        ((UserGuideFragment) currentFragment).setMenuEnabled(true);
                    }

                    drawerOpen = false;
                    Calculator.this.supportInvalidateOptionsMenu();
                }
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);

        // Marks the drawer item that matches the form restored in the split pane, so the drawer
        // opens with that form already checked.
        if (appState.isSplitScreen()) {
            FormType form = appState.getCalcState().getSplitForm();
            if (form != null) {
                ((NavigationView) findViewById(R.id.nav_view)).setCheckedItem(form.getViewId());
            }
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Returns true only when a dialog was actually shown. Keys already marked as shown, and keys
     * with no case below, return false; onCreate relies on this so the rate dialog never opens on
     * top of quick help.
     */
    private boolean showPromptIfNeeded(PrefKey key) {
        if (appState.getSettings().isDialogShown(key)) {
            return false;
        }
        switch (key) {
            case DIALOG_QUICK_HELP:
                AboutPreferences.showQuickHelp(Calculator.this);
                return true;
            case DIALOG_RATE_NOW:
                AboutPreferences.showRateDialog(Calculator.this);
                return true;
            case DIALOG_NO_MENU_BUTTON:
                showConfirmDialog(key, R.string.warn_menu_title, R.string.warn_menu_message);
                return true;
            default:
                return false;
        }
    }

    /**
     * Shown on the very first run. The neutral button switches to RPN through onEnableRpnClicked,
     * and the positive button just closes the dialog and keeps the current entry method.
     */
    private void showRpnPrompt() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.input_method);
        builder.setMessage(R.string.input_method_prompt);
        builder.setNeutralButton(R.string.enable_rpn, this::onEnableRpnClicked);
        builder.setPositiveButton(R.string.continue_button, null);
        builder.show();
    }


    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The form width resource is converted from pixels to dp so it can be compared with the
     * configuration values. For example, with a 320 dp form width the screen needs a smallest
     * width of at least 600 dp and a current width of at least 640 dp, room for two form columns.
     */
    private boolean isTablet() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        float formsWidth = getResources().getDimension(R.dimen.forms_width) / metrics.density;

        Configuration config = getResources().getConfiguration();
        return config.smallestScreenWidthDp >= 600
                && config.screenWidthDp >= formsWidth * 2;
    }

    /**
     * Split landscape needs both a split setting other than NONE and a tablet-sized screen. A
     * phone turned sideways with split enabled still gets plain LANDSCAPE, and every portrait
     * orientation gets PORTRAIT.
     */
    private DisplayMode getLayoutMode() {
        if (isLandscape()) {
            if (appState.getSettings().getLandscapeSplit() != Settings.SplitMode.NONE && isTablet()) {
                return DisplayMode.LANDSCAPE_SPLIT;
            }
            return DisplayMode.LANDSCAPE;
        }
        return DisplayMode.PORTRAIT;
    }

    /**
     * True for every system UI choice except ACTION_BAR, including NONE, which also makes the
     * screen immersive.
     */
    private boolean usesNoActionBar() {
        return appState.getKeypad().getSystemUi() != LayoutConfig.SystemUi.ACTION_BAR;
    }

    private void setupNavigationMenu() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            // Items whose form belongs to a category this edition lacks are hidden. Items that map
            // to no FormType stay visible.
            AppEdition edition = CalcController.getInstance().getModes();

            Menu navMenu = navigationView.getMenu();
            for (int i = 0; i < navMenu.size(); i++) {
                MenuItem item = navMenu.getItem(i);
                FormType form = FormType.fromViewId(item.getItemId());
                if (form != null && !edition.hasFeature(form.getCategory())) {
                    item.setVisible(false);
                }
            }
            navigationView.setNavigationItemSelectedListener(new NavigationListener());

            // The raised colour theme is paired with the dark activity theme in onCreate, so it
            // gets the dark item colours here.
            if (themeId == R.style.CalculatorTheme_Dark) {
                navigationView.setItemTextColor(getResources().getColorStateList(R.color.nav_view_item_dark));
            } else {
                navigationView.setItemTextColor(getResources().getColorStateList(R.color.nav_view_item_light));
            }
        }
    }

    private void openRegistersDialog() {
        // Request code 3 makes onActivityResult refresh the keyboard as well as the display when
        // the registers screen closes.
        Intent goTo = new Intent(getPackageName() + "." + FormType.REGISTERS_DIALOG.getTag());
        startActivityForResult(goTo, 3);
    }

    /**
     * With no action bar there is no overflow menu for the about entry, so asking for about opens
     * the drawer instead. Otherwise settings open with request code 1, and the resume extra is
     * added only when about was asked for.
     */
    public void openSettings(boolean showAbout) {
        if (showAbout && usesNoActionBar()) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else {
            final Intent goPrefs = new Intent(getPackageName() + ".VIEW_SETTINGS_INFO");
            if (showAbout) {
                goPrefs.putExtra("resume", appState.getCalcState().isResumeSettings());
            }
            startActivityForResult(goPrefs, 1);
        }
    }

    private void applyKeepScreenOn() {
        if (appState.getSettings().isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void updateSystemUi() {
        if (appState.getKeypad().getSystemUi() == LayoutConfig.SystemUi.NONE) {
            enterImmersiveMode();
        } else {
            exitImmersiveMode();
        }
    }

    /**
     * The sticky immersive flags need API 19. Older systems get only the low-profile flag plus
     * window-level fullscreen flags.
     */
    private void enterImmersiveMode() {
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * On systems before API 19 the window fullscreen flag set by enterImmersiveMode is cleared as
     * well as the view flags.
     */
    private void exitImmersiveMode() {
        final Window window = getWindow();
        final View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    private void exitFullscreen() {
        exitImmersiveMode();
    }

    /**
     * The old keyboard's page is reset before its view is replaced, and the menu is invalidated so
     * it is rebuilt for the new mode. The forms-display layout takes priority over the split
     * layout.
     */
    private void inflateLayout() {
        if (keyboard != null) {
            keyboard.resetPage();
        }
        invalidateOptionsMenu();

        if (usesNoActionBar()) {
            showPromptIfNeeded(PrefKey.DIALOG_NO_MENU_BUTTON);
        }

        int layoutId = R.layout.calculator;
        if (appState.isFormsDisplay()) {
            layoutId = R.layout.calculator_forms_display;
        } else if (appState.isSplitScreen()) {
            layoutId = R.layout.calculator_forms;
        }
        setContentView(layoutId);
        // Must follow setContentView, because applyFormBackground looks up the form background
        // views in the new layout.
        refreshForms();

        display = findViewById(R.id.display);
        // getDisplayLines reads the split form, so the form has to be set before the display is
        // built; it can return 0 here.
        display.init(appState, getDisplayLines());

        keyboard = findViewById(R.id.keyboard);
        keyboard.attachCalc(appState, getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.attachCalc(appState);
        pager.setOnClickListener(this);
        updatePager();

        // Long-pressing the display opens the edit menu; showContextMenu opens the same menu from
        // code.
        registerForContextMenu(display);
        setupDrawer();
    }

    /**
     * Lets the current form reload its values, then brings the title, pane background and
     * keep-screen-on flag in line with the current settings.
     */
    private void refreshForms() {
        if (currentFragment instanceof UpdateListener) {
            ((UpdateListener) currentFragment).onUpdate();
        }

        updateTitle();
        applyFormBackground();
        applyKeepScreenOn();
    }

    private void applyFormBackground() {
        if (appState.isSplitScreen()) {
            int backColor = appState.getTheme().getColors().getColor(ColorScheme.ColorRole.DISPLAY_BACK);
            findViewById(R.id.forms_background).setBackgroundColor(backColor);
            findViewById(R.id.forms_container).setBackgroundColor(backColor);
        }
    }


    private void openForm(FormType type) {
        showFormFragment(type, createFragment(type));
    }

    /**
     * Returns null for any form type not listed here. navigateToForm treats null as a sign that
     * the form must open as its own activity.
     */
    private Fragment createFragment(FormType type) {
        Fragment fragment = null;
        switch (type) {
            case STACK:
                fragment = new StackFragment();
                break;
            case REGISTERS:
                fragment = new UserRegistersFragment();
                break;
            case TVM:
                fragment = new TvmFragment();
                break;
            case AMORT:
                fragment = new AmortizationFragment();
                break;
            case CASH_FLOW:
                fragment = new CashFlowFragment();
                break;
            case STAT:
                fragment = new StatFragment();
                break;
            case CONSTANTS:
                fragment = new ConstantsFragment();
                break;
            case USER_GUIDE:
                fragment = new UserGuideFragment();
                break;
        }
        return fragment;
    }

    /**
     * The user guide saves its position before it is replaced. The split form is stored before the
     * display is relaid out, because getDisplayLines depends on it.
     */
    private void showFormFragment(FormType type, Fragment fragment) {
        pauseUserGuide();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The enum name is used as the fragment tag, so each form type has one fixed tag in the
        // container.
        transaction.replace(R.id.forms_container, fragment, type.name());
        transaction.commit();
        appState.getCalcState().setSplitForm(type);
        currentFragment = fragment;

        display.setVisibleCount(getDisplayLines());
        display.bindRegisters();
        applyFormBackground();
    }

    private void pauseUserGuide() {
        if (currentFragment instanceof UserGuideFragment) {
            ((UserGuideFragment) currentFragment).saveGuideState();
        }
    }

    /**
     * A null form or a large tablet opens the general forms activity. Otherwise VIEW_FORMS opens
     * with the form's enum name as the FORM extra. Request code 0 makes onActivityResult refresh
     * the display on return.
     */
    public void launchForm(FormType form) {
        if (form == null || ScreenSize.isLargeTabletContext(this)) {
            openFormsActivity();
        } else {
            final Intent goTo = new Intent(getPackageName() + ".VIEW_FORMS");
            goTo.putExtra("FORM", form.name());
            startActivityForResult(goTo, 0);
        }
    }

    public void openFormsActivity() {
        final Intent goTo = new Intent(getPackageName() + ".VIEW_FORMS");
        startActivityForResult(goTo, 0);
    }

    /**
     * Opens the form last chosen in navigateToForm. Wide forms are started for a result so the
     * display refreshes on return; compact ones use a plain start and trigger no refresh.
     */
    public void openSelectedForm() {
        FormType form = CalcController.getInstance().getCalcState().getLastForm();
        if (form == null || ScreenSize.isLargeTabletContext(this)) {
            openFormsActivity();
        } else if (form.isWide()) {
            Intent goTo = new Intent(getPackageName() + "." + form.getTag());
            startActivityForResult(goTo, 0);
        } else {
            Intent goTo = new Intent(getPackageName() + "." + form.getTag());
            startActivity(goTo);
        }
    }


    /**
     * API 21 and later use the platform dialog; older systems use the AppCompat dialog with the
     * styled theme. The page for the current orientation starts checked.
     */
    public void showPagesDialog() {
        String[] pages = appState.getKeypad().getLayout().getLabels();
        int checked = appState.getCalcState().getPageForOrientation();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.pages);
            builder.setSingleChoiceItems(pages, checked, Calculator.this::onPageSelected);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder =
                    new androidx.appcompat.app.AlertDialog.Builder(this, R.style.StyledDialog);
            builder.setTitle(R.string.pages);
            builder.setSingleChoiceItems(pages, checked, this::onPageSelected);
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.show();
        }
    }

    /**
     * The page is stored in appState first, so the keyboard and the page strip both read the new
     * value when they update.
     */
    private void onPageSelected(DialogInterface dialog, int id) {
        appState.selectPage(id);
        dialog.dismiss();
        keyboard.setPage(id);
        syncPagerPage();
        refreshKeyboard();
    }


    /**
     * Reached from a tap on the page strip and from onActivityResult. The page is not stored while
     * instance state is being restored, but the strip and keyboard are synced in either case.
     */
    public void selectPage(int page) {
        if (!restoringState) {
            appState.selectPage(page);
        }
        syncPagerPage();
        refreshKeyboard();
    }

    /**
     * After inflating, the form saved in the state is reopened in split mode, so the pane survives
     * relayouts and restarts.
     */
    private void setupLayout() {
        inflateLayout();
        refreshViews();

        if (appState.isSplitScreen()) {
            openForm(appState.getCalcState().getSplitForm());
        }
    }

    public void refreshViews() {
        refreshKeyboard();
        refreshDisplay();
    }

    /**
     * The strip is shown only when the keypad enables it and the layout has more than one page;
     * with one page it is GONE whatever the setting.
     */
    private void updatePager() {
        int pages = appState.getKeypad().getLayout().pageCount();
        boolean visible = appState.getKeypad().isShowPager() && pages > 1;
        pager.setVisibility(visible ? View.VISIBLE : View.GONE);
        pager.updateColors();
        syncPagerPage();
    }

    private void syncPagerPage() {
        pager.setPage(appState.getCalcState().getPageForOrientation());
    }

    private void refreshKeyboard() {
        keyboard.updatePage();
    }

    /**
     * On tablets with an action bar, the menu is invalidated so onPrepareOptionsMenu updates the
     * undo, redo, cut and paste states after every change.
     */
    private void refreshDisplay() {
        onUpdate();
        if (currentFragment instanceof UpdateListener) {
            ((UpdateListener) currentFragment).onUpdate();
        }
        if (ScreenSize.isTablet() && !usesNoActionBar()) {
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * Does nothing when the count is unchanged. Otherwise it saves the count under the key for the
     * current screen mode, restyles the display and sets its visible lines before redrawing.
     */
    public void changeDisplayLines(int lines) {
        if (lines != getDisplayLines()) {
            appState.getKeypad().setDisplayLines(lines);
            saveDisplayLines(appState.getScreenMode(), getDisplayLines());
            display.refreshTheme();
            display.setVisibleCount(getDisplayLines());
            refreshViews();
        }
    }

    /**
     * Stored as a string. Both landscape modes share one key, so split and plain landscape keep
     * the same line count.
     */
    private void saveDisplayLines(DisplayMode mode, int lines) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        switch (mode) {
            case PORTRAIT:
                editor.putString(PrefKey.PORTRAIT_DISPLAY_LINES.keyName(), String.valueOf(lines));
                break;
            case LANDSCAPE:
            case LANDSCAPE_SPLIT:
                editor.putString(PrefKey.LANDSCAPE_DISPLAY_LINES.keyName(), String.valueOf(lines));
                break;
        }
        editor.apply();
    }

    /**
     * redo and undo do nothing and skip the refresh when the history has nothing to replay.
     */
    public void redo() {
        if (appState.canRedo()) {
            appState.redo();
            refreshDisplay();
        }
    }

    public void undo() {
        if (appState.canUndo()) {
            appState.undo();
            refreshDisplay();
        }
    }

    private void pasteValue() {
        // pasteValue returns false when the clipboard holds no number; nothing changes and an
        // error dialog is shown.
        if (appState.pasteValue()) {
            refreshDisplay();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.StyledDialog).setTitle("Paste Error")
                .setMessage("The clipboard does not contain a number to paste.").setPositiveButton("OK", null)
                .create().show();
        }
    }

    private void cutValue() {
        appState.copyTopAndDrop();
        refreshDisplay();
    }

    private void copyValue(int index) {
        appState.copyValue(index);
        refreshDisplay();
    }

    /**
     * In split mode, forms that have a fragment open in the pane. Otherwise compact forms are
     * remembered for openSelectedForm, and settings, the forms list, the user guide and any other
     * form each open their own activity.
     */
    private void navigateToForm(FormType formType) {
        boolean handled = false;

        if (appState.isSplitScreen()) {
            Fragment fragment = createFragment(formType);
            if (fragment != null) {
                showFormFragment(formType, fragment);
                handled = true;
            }
        }

        if (!handled) {
            if (formType.isCompact()) {
                CalcController.getInstance().getCalcState().setLastForm(formType);
            }

            if (formType == FormType.SETTINGS) {
                openSettings(false);
            } else if (formType == FormType.FORMS) {
                openFormsActivity();
            } else if (formType == FormType.USER_GUIDE) {
                final Intent goTo = new Intent(getPackageName() + "." + formType.getTag());
                startActivity(goTo);
            } else {
                launchForm(formType);
            }
        }
    }

    /**
     * Edit actions run first. Without the MACRO feature the record key counts as handled and does
     * nothing, so the engine never sees it. Every other key goes to the engine.
     */
    private boolean dispatchKey(CalcKey key) {
        boolean handled = handleEditAction(key);
        if (!handled && key == CalcKey.record && !appState.getModes().hasFeature(CalcMode.MACRO)) {
            handled = true;
        }
        if (!handled) {
            handled = appState.pressKey(key);
        }

        // Any key other than the shift keys and show_all turns show-all mode off.
        if (key != CalcKey.shift && key != CalcKey.shift1 && key != CalcKey.shift2
                && key != CalcKey.show_all) {
            NeoCalEngine.setShowAll(false);
        }

        // If the key changed the page layout state, pages are rebuilt and laid out before the
        // views are redrawn.
        if (handled) {
            if (appState.getCalcState().isDirty()) {
                keyboard.refreshPages();
                keyboard.relayoutPages();
            }
            refreshViews();
        }
        return handled;
    }

    /**
     * Runs undo, redo, cut, copy and paste without the engine; copy always takes the top value.
     * Any of them clears the shift state, and other keys return false.
     */
    private boolean handleEditAction(CalcKey key) {
        boolean handled = true;
        switch (key) {
            case redo:
                redo();
                break;
            case undo:
                undo();
                break;
            case cut:
                cutValue();
                break;
            case copy:
                copyValue(0);
                break;
            case paste:
                pasteValue();
                break;
            default:
                handled = false;
                break;
        }
        if (handled) {
            NeoCalEngine.clearShiftState();
        }
        return handled;
    }

    private void showDatePicker(CalcItem item) {
        if (dateCalendar == null) {
            dateCalendar = Calendar.getInstance();
            dateCalendar.setTimeInMillis(System.currentTimeMillis());
        }

        // For a date or date-time operand, the value is formatted as text and parsed back. If the
        // operand is not a date or does not parse, the calendar keeps its earlier date.
        int type = item.getKind();
        if (type == Quantity.Date.getCode() || type == Quantity.DateTime.getCode()) {
            String s = NeoCalEngine.formatNumber(item.getValue(), type, false);
            Date date = appState.parseDate(s);
            if (date != null) {
                dateCalendar.setTime(date);
            }
        }

        DatePickerDialog picker;
        // API 16 up to but not including 21 use the DateDialog class; other versions use the
        // platform picker.
        if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            picker = new DateDialog(this, this, dateCalendar.get(Calendar.YEAR),
                    dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
        } else {
            picker = new DatePickerDialog(this, this, dateCalendar.get(Calendar.YEAR),
                    dateCalendar.get(Calendar.MONTH), dateCalendar.get(Calendar.DAY_OF_MONTH));
        }
        picker.setTitle("Enter Date");
        picker.show();
    }

    private void showTimePicker(CalcItem item) {
        if (timeCalendar == null) {
            timeCalendar = Calendar.getInstance();
            timeCalendar.setTimeInMillis(System.currentTimeMillis());
        }

        Date date = null;
        int type = item.getKind();
        // A time value is parsed directly. For a date-time value, the first whitespace-separated
        // token of the formatted text is skipped and the second is parsed as the time.
        if (type == Quantity.Time.getCode()) {
            String s = NeoCalEngine.formatNumber(item.getValue(), type, false);
            date = appState.parseTime(s);
            if (date != null) {
                timeCalendar.setTime(date);
            }
        } else if (type == Quantity.DateTime.getCode()) {
            String s = NeoCalEngine.formatNumber(item.getValue(), type, false);
            StringTokenizer tokenizer = new StringTokenizer(s);
            tokenizer.nextToken();
            date = appState.parseTime(tokenizer.nextToken());
            if (date != null) {
                timeCalendar.setTime(date);
            }
        }

        TimePickerDialog picker;
        if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // false asks for a 12-hour clock view.
            picker = new TimeDialog(this, this, timeCalendar.get(Calendar.HOUR_OF_DAY),
                    timeCalendar.get(Calendar.MINUTE), false);
        } else {
            picker = new TimePickerDialog(this, this, timeCalendar.get(Calendar.HOUR_OF_DAY),
                    timeCalendar.get(Calendar.MINUTE), false);
        }
        picker.setTitle("Enter Time");
        picker.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's months start at 0, so one is added: January arrives as 0 and is pushed as
        // 1.
        NeoCalEngine.pushDate(year, month + 1, dayOfMonth);
        // Calls dispatchKey directly and not handleKey, so the date key goes to the engine and
        // does not open the picker again.
        dispatchKey(CalcKey.date);
        refreshDisplay();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        NeoCalEngine.pushTime(hourOfDay, minute);
        dispatchKey(CalcKey.time);
        refreshDisplay();
    }

    /**
     * Calculator state goes to this activity's private preferences and settings to the default
     * preferences, which are also the ones read by initPreferences and onActivityResult.
     */
    private void savePreferences() {
        SharedPreferences.Editor prefs = getPreferences(MODE_PRIVATE).edit();
        appState.saveState(prefs);
        prefs.apply();

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
        appState.saveSettings(prefs);
        prefs.apply();
    }

    /**
     * Vibration is forced with FLAG_IGNORE_GLOBAL_SETTING, so the app setting decides whether it
     * happens. A volume of -1 plays the click at the default level.
     */
    public void playKeyFeedback() {
        if (appState.getSettings().isHapticFeedback()) {
            keyboard.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }

        if (appState.getSettings().isKeyClicks()) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f);
        }
    }

    private void onEnableRpnClicked(DialogInterface dialog, int id) {
        switchToRpn();
        dialog.dismiss();
    }

    /**
     * Only the OK button records the key through addPendingDialog; closing the dialog any other
     * way records nothing.
     */
    private void showConfirmDialog(PrefKey key, int titleId, int messageId) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setPositiveButton(android.R.string.ok, (dialog, id) -> markDialogShown(key, dialog, id));
        builder.show();
    }

    private void markDialogShown(PrefKey key, DialogInterface dialog, int id) {
        appState.getSettings().addPendingDialog(key);
    }

    /**
     * Settings change first, then the keyboard is rebuilt, laid out and redrawn in that order, and
     * finally the display.
     */
    private void switchToRpn() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        appState.getSettings().switchToRpn(prefs);
        keyboard.refreshPages();
        keyboard.relayoutPages();
        keyboard.updatePage();
        refreshDisplay();
    }

    /**
     * Copy is always enabled, cut and paste only when the menu targets the top value, and paste
     * only when the clipboard holds a value.
     */
    private void updateEditMenu(Menu menu) {
        setMenuItemEnabled(menu, R.id.undo, appState.canUndo());
        setMenuItemEnabled(menu, R.id.redo, appState.canRedo());
        setMenuItemEnabled(menu, R.id.cut, contextTarget == 0);
        setMenuItemEnabled(menu, R.id.paste, contextTarget == 0 && appState.clipboardHasValue());
    }

    private void setMenuItemEnabled(Menu menu, int itemId, boolean enabled) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setEnabled(enabled);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // An alpha of 76 out of 255 dims a disabled icon to about 30% opacity, while 255
                // shows it fully.
                icon.setAlpha(enabled ? 255 : 76);
            }
        }
    }

    /**
     * Shared by the options menu and the context menu. Edit actions run first and re-apply the
     * system UI; pages, forms and settings are handled after contextTarget has been reset.
     * optionsMenuHandled is set even when nothing matched.
     */
    private boolean handleContextAction(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.cut) {
            cutValue();
        } else if (id == R.id.copy) {
            copyValue(contextTarget);
        } else if (id == R.id.paste) {
            pasteValue();
        } else if (id == R.id.undo) {
            undo();
        } else if (id == R.id.redo) {
            redo();
        } else {
            handled = false;
        }
        contextTarget = 0;

        if (handled) {
            updateSystemUi();
        } else if (id == R.id.pages) {
            showPagesDialog();
            handled = true;
        } else if (id == R.id.forms) {
            openFormsActivity();
            handled = true;
        } else if (id == R.id.settings) {
            openSettings(false);
            handled = true;
        }
        optionsMenuHandled = true;
        return handled;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The running flag is written in onSaveInstanceState, so a recreation after rotation is
        // not treated as a first run and skips the preference setup and start-up prompts.
        final boolean firstRun = savedInstanceState == null || !savedInstanceState.getBoolean("running", false);

        if (firstRun) {
            initPreferences();
        }

        // If the first engine init fails to link, one retry follows the ReLinker call. If that
        // also fails, libraryLoaded stays false.
        try {
            appState.loadModes(getPackageName());
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
            try {
                com.getkeepsafe.relinker.ReLinker.force().recursively().loadLibrary(this, "neocal");
                appState.loadModes(getPackageName());
                libraryLoaded = true;
            } catch (com.getkeepsafe.relinker.MissingLibraryException | UnsatisfiedLinkError | NoClassDefFoundError f) { }
        }
        // State and settings must be loaded and the screen mode set before super.onCreate and
        // setTheme, because the theme, layout and display line count all read them.
        if (libraryLoaded) {
            appState.loadState(getPreferences(MODE_PRIVATE));
            appState.applyPreferences(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), false);
            appState.setScreenMode(getLayoutMode());

            super.onCreate(savedInstanceState);

            // Raised colour schemes use the dark activity theme, and the other schemes use the
            // light one.
            themeId = appState.getTheme().isRaised() ? R.style.CalculatorTheme_Dark : R.style.CalculatorTheme;
            setTheme(themeId);
            applyActionBarStyle();
            applySystemBarColors();
            setupLayout();
            setupNavigationMenu();

            // Only one start-up prompt path runs. With 30 runs since the update and 6 days of use,
            // quick help shows if it has not been shown before; the rate dialog shows only if
            // quick help did not.
            if (firstRun) {
                if (appState.getSettings().isFirstRun()) {
                    showRpnPrompt();
                } else if (appState.getSettings().isUpdated()) {
                    AboutPreferences.showWhatsNew(this);
                } else {
                    boolean alreadyPrompted = false;
                    long openings = appState.getSettings().getRunsSinceUpdate();
                    if (openings >= 3) {
                        alreadyPrompted = showPromptIfNeeded(PrefKey.DIALOG_QUICK_HELP);
                    }
                    if (!alreadyPrompted && openings >= 25 && appState.getSettings().getDaysUsed() >= 5) {
                        showPromptIfNeeded(PrefKey.DIALOG_RATE_NOW);
                    }
                }
            }

            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            initLicenseChecker();
        } else {
            Intent intent = new Intent(getPackageName() + ".INSTALLATION_FAILURE");
            super.onCreate(savedInstanceState);
            super.startActivity(intent);

            finish();
        }
    }

    /**
     * Forms call this through UpdateListener, and refreshDisplay calls it first, to rebind the
     * display to the current registers.
     */
    @Override
    public void onUpdate() {
        display.bindRegisters();
    }

    /**
     * Only an intent with the restart extra set to true does anything: state is saved, this
     * instance finishes and the same intent starts a fresh one. Other new intents are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getBooleanExtra("restart", false)) {
            savePreferences();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped after a failed load, because the keyboard was never created and appState holds
        // nothing to release.
        if (libraryLoaded) {
            keyboard.resetPage();
            appState.release();
            ActivityBridge checker = licenseChecker;
            if (checker != null) {
                checker.refresh();
                licenseChecker = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Every screen started from here opens with fullscreen turned off and the action bar and
     * system bars restyled.
     */
    @Override
    public void startActivity(Intent intent) {
        exitFullscreen();
        applyActionBarStyle();
        applySystemBarColors();
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Request code 2 keeps fullscreen; every other code leaves it before the screen opens.
        if (requestCode != 2) {
            exitFullscreen();
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        // The layout is rebuilt only when the mode really changes, for example when a multi-window
        // resize makes a landscape tablet too narrow for split mode.
        DisplayMode previous = appState.getScreenMode();
        appState.setScreenMode(getLayoutMode());
        if (appState.getScreenMode() != previous) {
            setupLayout();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        drawerToggle.onConfigurationChanged(config);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * Always uses the edit menu; which items are enabled depends on the contextTarget set by
     * showContextMenu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        getMenuInflater().inflate(R.menu.edit, menu);
        menu.setHeaderTitle(R.string.edit);
        updateEditMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than Shift clears both flags, so holding Shift while typing a character
        // does not send a shift key on release.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                leftShift = true;
                break;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                rightShift = true;
                break;
            default:
                leftShift = false;
                rightShift = false;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The typed character is looked up in up to three tables in order: the programmer table, only
     * when the current page's category is a programmer one; the general table; and the macro
     * table, only with the MACRO feature. Keys that give no character are then looked up by key
     * code.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean extended = false;
        Category category = appState.getKeypad().categoryAt(appState.getCalcState().getPageForOrientation());
        if (category != null && category.isProgrammer()) {
            extended = true;
        }
        CalcKey key = CalcKey.nop;

        int code = event.getUnicodeChar();
        if (extended) {
            // On a programmer page '+' gives add_integer and 'a' gives the hex digit A; on other
            // pages '+' gives add and 'a' has no mapping.
            switch (code) {
                case 'p': key = CalcKey.m_add_integer; break;
                case '+': key = CalcKey.add_integer; break;
                case '-': key = CalcKey.subtract_integer; break;
                case 'm': key = CalcKey.m_subtract_integer; break;
                case '/': key = CalcKey.divide_integer; break;
                case '*': key = CalcKey.multiply_integer; break;
                case '_': key = CalcKey.change_sign_integer; break;
                case '~': key = CalcKey.not; break;
                case '&': key = CalcKey.and; break;
                case '|': key = CalcKey.or; break;
                case '^': key = CalcKey.xor; break;
                case 'a': key = CalcKey.numA; break;
                case 'b': key = CalcKey.numB; break;
                case 'c': key = CalcKey.numC; break;
                case 'd': key = CalcKey.numD; break;
                case 'e': key = CalcKey.numE; break;
                case 'f': key = CalcKey.numF; break;
            }
        }

        if (key == CalcKey.nop) {
            switch (code) {
                case '+': key = CalcKey.add; break;
                case '-': key = CalcKey.subtract; break;
                case '.': key = CalcKey.decimal_place; break;
                case ',': key = CalcKey.decimal_place_comma; break;
                case '/': key = CalcKey.divide; break;
                case '*': key = CalcKey.multiply; break;
                case '^': key = CalcKey.power; break;
                case '_': key = CalcKey.change_sign; break;
                case '=':
                    // In RPN mode '=' acts as '+'
                    if (appState.getCalcState().getInputMethod() == EntryMode.RPN) {
                        // '=' has no entry in the programmer table, so on a programmer page it
                        // still arrives here and maps to the integer add.
                        if (extended) {
                            key = CalcKey.add_integer;
                        } else {
                            key = CalcKey.add;
                        }
                    } else {
                        key = CalcKey.equals;
                    }
                    break;
                case '(': key = CalcKey.open_paren; break;
                case ')': key = CalcKey.close_paren; break;
                case '@': key = CalcKey.square; break;
                case '#': key = CalcKey.square_root; break;
                case '!': key = CalcKey.factorial; break;
                case '%': key = CalcKey.percent; break;
                case '\\': key = CalcKey.inverse; break;
                case 'E':
                case 'e':
                    key = CalcKey.exponent;
                    break;
                case 'C':
                case 'c':
                    key = CalcKey.clear_stack;
                    break;
                case 'D':
                case 'd':
                    key = CalcKey.drop_stack;
                    break;
                case 'Q':
                    key = CalcKey.rotate_stack_up;
                    break;
                case 'q':
                    key = CalcKey.rotate_stack_down;
                    break;
                case 'w':
                    key = CalcKey.swap_xy;
                    break;
                case 'x':
                    key = CalcKey.swap_reg;
                    break;
                case '\n': key = CalcKey.enter; break;
                case '0': key = CalcKey.num0; break;
                case '1': key = CalcKey.num1; break;
                case '2': key = CalcKey.num2; break;
                case '3': key = CalcKey.num3; break;
                case '4': key = CalcKey.num4; break;
                case '5': key = CalcKey.num5; break;
                case '6': key = CalcKey.num6; break;
                case '7': key = CalcKey.num7; break;
                case '8': key = CalcKey.num8; break;
                case '9': key = CalcKey.num9; break;
                case 'l':
                    key = CalcKey.last_x;
                    break;
                case 'r':
                    key = CalcKey.recall;
                    break;
                case 's':
                    key = CalcKey.store;
                    break;
                case 'p':
                    key = CalcKey.m_add;
                    break;
                case 'z':
                    key = CalcKey.m_clear;
                    break;
                case 'm':
                    key = CalcKey.m_subtract;
                    break;
                case 't':
                    key = CalcKey.m_recall;
                    break;
                default:
                    break;
            }
        }
        // Uppercase R, S and P appear in no earlier table, so without the MACRO feature they stay
        // unmapped.
        if (key == CalcKey.nop && appState.getModes().hasFeature(CalcMode.MACRO)) {
            switch (code) {
                case 'R': key = CalcKey.record; break;
                case 'S': key = CalcKey.stop; break;
                case 'P': key = CalcKey.play; break;
            }
        }

        if (key == CalcKey.nop) {
            // Example: with one shift level either Shift gives shift1; with two or more, right
            // Shift gives shift2; with none, neither gives a key, but the pressed flag is still
            // cleared.
            int shiftCount = appState.getKeypad().getLayout().getShiftLevels();
            switch (keyCode) {
                case KeyEvent.KEYCODE_FORWARD_DEL:
                    key = CalcKey.clear_stack;
                    break;
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                case KeyEvent.KEYCODE_ENTER:
                    key = CalcKey.enter;
                    break;
                case KeyEvent.KEYCODE_DEL:
                    key = CalcKey.backspace;
                    break;
                case KeyEvent.KEYCODE_SHIFT_LEFT:
                    if (leftShift) {
                        if (shiftCount > 0) {
                            key = CalcKey.shift1;
                        }
                        leftShift = false;
                    }
                    break;
                case KeyEvent.KEYCODE_SHIFT_RIGHT:
                    if (rightShift) {
                        if (shiftCount > 1) {
                            key = CalcKey.shift2;
                        } else if (shiftCount > 0) {
                            key = CalcKey.shift1;
                        }
                        rightShift = false;
                    }
                    break;
            }
        }
        // A mapped key is consumed after the feedback plays; an unmapped one is logged and passed
        // to the default handling.
        if (key != CalcKey.nop) {
            Log.v(LOG_TAG, "External keyboard: " + key.getLabel());
            playKeyFeedback();
            handleKey(key);
            return true;
        }
        Log.d(LOG_TAG, "Unknown key: " + keyCode + "  " + event);
        return super.onKeyUp(keyCode, event);
    }

    public void handleKey(CalcKey originalKey) {
        final boolean recording = appState.getCalcState().isRecordingMacro();
        // Both the original key and its store-remapped form are compared with the memory prefix.
        // Excluding nop stops a nop key from matching when no prefix is pending, since that state
        // is also nop.
        CalcKey key = appState.remapStoreKey(originalKey);
        boolean calculating = appState.getCalcState().isEnteringNumber();
        CalcKey memory = appState.getCalcState().getMemoryPrefix();

        boolean handled = true;
        if (originalKey != CalcKey.nop && (originalKey == memory || key == memory)) {
            openRegistersDialog();
            NeoCalEngine.clearShiftState();
        } else if (originalKey == CalcKey.date && !calculating && memory == CalcKey.nop) {
            showDatePicker(appState.operandAt(0));
            NeoCalEngine.clearShiftState();
        } else if (originalKey == CalcKey.time && !calculating && memory == CalcKey.nop) {
            showTimePicker(appState.operandAt(0));
            NeoCalEngine.clearShiftState();
        } else {
            handled = dispatchKey(originalKey);
        }

        // Checked after the key has run: a recorded length of two or less is treated as no macro
        // and brings up the playback error.
        if (originalKey == CalcKey.play && NeoCalEngine.getMacroLength() <= 2) {
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.StyledDialog).setTitle("Macro Playback Error")
                .setMessage("A macro must be recorded before it can be played back.")
                .setPositiveButton("OK", null).create().show();
        }
        // Recording was on before this key, is off now, and the key went unhandled, so the key
        // could not be added to the macro.
        if (recording && !appState.getCalcState().isRecordingMacro() && !handled) {
            new androidx.appcompat.app.AlertDialog.Builder(this, R.style.StyledDialog).setTitle("Macro Length Exceeded")
                .setMessage("The macro length has been exceeded and the last key could not be recorded.")
                .setPositiveButton("OK", null).create().show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the display and re-applies the system UI, since another screen may have changed
        // state or undone immersive mode.
        refreshDisplay();
        updateSystemUi();
    }

    /**
     * State and settings are saved whenever the calculator leaves the foreground, so a later start
     * finds them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved after a failed engine load, because no state was ever loaded.
        if (libraryLoaded) {
            savePreferences();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The user guide saves its position, and the running flag tells the next onCreate that
        // this is a recreation.
        pauseUserGuide();
        savedInstanceState.putBoolean("running", true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Page selections made during the restore are kept out of appState; see selectPage.
        restoringState = true;
        super.onRestoreInstanceState(savedInstanceState);
        restoringState = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Settings returned. The previous layout type, split mode and page category are captured
        // before reload so changes can be detected.
        if (requestCode == 1) {
            LayoutConfig.LayoutType type = appState.getKeypad().getLayoutType();
            Settings.SplitMode split = appState.getSettings().getLandscapeSplit();
            Category category = appState.getKeypad().categoryAt(appState.getCalcState().getPageForOrientation());
            appState.applyPreferences(this, PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), true);
            appState.setScreenMode(getLayoutMode());

            // A changed split setting changes the layout file, so the whole layout is inflated
            // again. Otherwise each part is refreshed in place.
            if (appState.getSettings().getLandscapeSplit() != split) {
                inflateLayout();
            } else {
                // A new layout type starts at page 0. With the same custom layout, the page
                // follows its old category: if that category moved from page 2 to page 4, page 4
                // is selected.
                int page = 0;

                refreshForms();
                if (appState.getKeypad().getLayoutType() != type) {
                    selectPage(page);
                } else if (appState.getKeypad().getLayoutType() == LayoutConfig.LayoutType.CUSTOM) {
                    page = appState.getKeypad().indexOf(category);
                    selectPage(page);
                }
                updatePager();
                applyActionBarStyle();
                applySystemBarColors();

                display.refreshTheme();
                display.setVisibleCount(getDisplayLines());

                keyboard.refreshPages();
                keyboard.relayoutPages();
                keyboard.updatePage();

                // A form that implements Callback is told that settings have changed.
                if (currentFragment instanceof Callback) {
                    ((Callback) currentFragment).invoke();
                }
            }
            refreshViews();
        } else if (requestCode == 2) {
            keyboard.setPage(appState.getCalcState().getPageForOrientation());
            syncPagerPage();
            refreshKeyboard();
        } else {
            // The registers screen (code 3) also refreshes the keyboard; every other code
            // refreshes only the display.
            if (requestCode == 3) {
                refreshKeyboard();
            }
            refreshDisplay();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Regaining focus re-applies the immersive flags, since a dialog or menu can bring the
        // system bars back.
        if (hasFocus && appState.getKeypad().getSystemUi() == LayoutConfig.SystemUi.NONE) {
            enterImmersiveMode();
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // Back first closes an open drawer, then steps the user guide web view back one page if it
        // has history, and only then falls back to the default behaviour.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            handled = true;
        }
        if (!handled) {
            WebView webView = findViewById(R.id.webview);
            if (webView != null && webView.copyBackForwardList().getCurrentIndex() > 0) {
                webView.goBackOrForward(-1);
                handled = true;
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An open drawer gets no items. Without an action bar only the edit menu is used;
        // otherwise the plain calculator menu is used, except in forms-display mode, which gets
        // the split menu.
        if (!drawerOpen) {
            int resId = R.menu.calculator_split;
            if (usesNoActionBar()) {
                resId = R.menu.edit;
            } else if (!appState.isFormsDisplay()) {
                resId = R.menu.calculator;
            }
            getMenuInflater().inflate(resId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        updateEditMenu(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = drawerToggle.onOptionsItemSelected(item);

        // When the drawer toggle does not take the home button, the web view is rewound to its
        // first page and its history cleared, and the up arrow is hidden. For example, at history
        // index 3 it moves back 3 steps.
        if (!handled && item.getItemId() == android.R.id.home) {
            WebView webView = findViewById(R.id.webview);
            if (webView != null && webView.canGoBack()) {
                int currentIndex = webView.copyBackForwardList().getCurrentIndex();
                webView.goBackOrForward(-currentIndex);
                webView.clearHistory();
            }

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            handled = true;
        }

        if (handled || handleContextAction(item) || super.onOptionsItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (handleContextAction(item) || super.onContextItemSelected(item)) {
            return true;
        }
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        // Skips the system UI update once after handleContextAction has run, and clears the flag.
        if (optionsMenuHandled) {
            optionsMenuHandled = false;
        } else {
            updateSystemUi();
        }
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onClick(View view) {
        // The strip holds the tapped page, which selectPage then stores and applies to the
        // keyboard.
        if (view == pager) {
            selectPage(pager.getPage());
        }
    }

    public int getDisplayLines() {
        // A forms display showing the stack form with an action bar uses 0 display lines; every
        // other case uses the keypad's count.
        if (appState.isFormsDisplay() && appState.getCalcState().getSplitForm() == FormType.STACK
                && !usesNoActionBar()) {
            return 0;
        }
        return appState.getKeypad().getDisplayLines();
    }

    public void showContextMenu(int target) {
        // The target must be set before the menu opens, because onCreateContextMenu reads it to
        // enable cut and paste.
        contextTarget = target;
        openContextMenu(display);
    }

    private class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // Items that map to no form do nothing and only close the drawer; returning true marks
            // the item as selected.
            FormType form = FormType.fromViewId(menuItem.getItemId());
            if (form != null) {
                navigateToForm(form);
            }
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
    }
}
