/*
 * Shows the first screen of an onboarding flow: a header image, translated texts and two ways
 * forward. The start button checks for a saved web-login email. If there is one it rebuilds the
 * daily workout; otherwise it opens level selection. Tapping the "already have an account" text
 * opens LoginWebFragment and sets checkValidNext, so the next onResume that finds a saved email
 * starts the rebuild once. The rebuild clears the daily workout, refills it as home or gym
 * according to a preference, and then finishSave opens either a notification-permission screen or
 * the loading screen. While the view exists, back presses do nothing.
 */
package com.ralvodor.gofitness.fragments.login;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.levelType.LevelTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.loadingProfile.LoadingWorkout;
import com.ralvodor.gofitness.fragments.more.profile.notification.NotificationAllowFragment;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.TextUtil;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StartLoginFragment extends Fragment {

  @BindView(R.id.nextQuery)
  Button nextQuery;

  @BindView(R.id.titleLogin)
  TextView titleLogin;

  @BindView(R.id.infoTerms)
  TextView infoTerms;
  @BindView(R.id.loginStart)
  TextView loginStart;

  @BindView(R.id.imageLogin)
  ImageView imageLogin;

  /**
   * Read from the arguments in onCreate and passed to PresentBottomBar and to LevelTypeFragment,
   * NotificationAllowFragment and LoginWebFragment, but not to LoadingWorkout.
   */
  private boolean lunchFirstTime = false;

  /**
   * Fades an image in only on the first completed load of each URI, remembered in a synchronized
   * list; later loads of the same URI appear without the fade.
   */
  private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // A null bitmap is neither animated nor recorded, so a later successful load of that URI
      // still counts as its first display.
      if (loadedImage != null) {
        ImageView imageView = (ImageView) view;
        boolean firstDisplay = !displayedImages.contains(imageUri);
        if (firstDisplay) {
          // Runs the fade with a duration of 0 ms.
          FadeInBitmapDisplayer.animate(imageView, 0);
          displayedImages.add(imageUri);
        }
      }
    }
  }

  /**
   * One listener per fragment instance, so its list of seen URIs lasts only as long as this
   * fragment.
   */
  private final ImageLoadingListener animateFirstListener = new StartLoginFragment.AnimateFirstDisplayListener();
  /**
   * Built in onCreate and read in onViewCreated, which the fragment lifecycle always calls later.
   */
  private DisplayImageOptions options;

  public StartLoginFragment() {
    // Required empty public constructor
  }

  private TranslatorDataUpdate translatorDataUpdate;

  /**
   * Puts the flag in the arguments Bundle under "lunchFirstTime" so it survives re-creation;
   * onCreate reads it back with the same key.
   */
  public static StartLoginFragment newInstance(boolean lunchFirstTime) {
    Bundle bundle = new Bundle();
    StartLoginFragment fragment = new StartLoginFragment();
    bundle.putBoolean("lunchFirstTime", lunchFirstTime);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Sets placeholder drawables for loading, empty URI and failure, caches in memory and on disk,
    // and honours EXIF orientation.
    options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_load_muscle)
            .showImageForEmptyUri(R.drawable.ic_empty)
            .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    Bundle bundle = this.getArguments();
    // Without arguments the flag stays false.
    if (bundle != null) {
      lunchFirstTime = bundle.getBoolean("lunchFirstTime");
    }

    // Both helpers are created here because onViewCreated and onResume use them, and both of those
    // run after onCreate.
    translatorDataUpdate = new TranslatorDataUpdate(getContext());
    prefsUtilsWtContext = new PrefsUtilsWtContext(getContext());
  }

  private PrefsUtilsWtContext prefsUtilsWtContext;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.frag_start_login, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only true after loginStart was tapped. The flag is cleared before reloadData so later
    // resumes don't start a second rebuild. With no saved email the flag stays true and the next
    // resume checks again.
    if (checkValidNext) {
      try {
        String login = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        if (login != null && !login.isEmpty()) {
          checkValidNext = false;
          reloadData();
        }
      } catch (Exception ignore) {
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before any bound field is touched; setLogin, translateString and isLoginActive
    // below all depend on it.
    ButterKnife.bind(this, view);

    PresentBottomBar.isProfileFirstTime(getContext(), imageLogin, lunchFirstTime);

    ImageLoader imageLoader = ImageLoader.getInstance();
    // Loads an image from the app's assets through Universal Image Loader, using the options and
    // the fade-once listener.
    imageLoader.displayImage("assets://imageMuscle/getFitterMen.png", StartLoginFragment.this.imageLogin, options, animateFirstListener);

    // A saved, non-empty email takes the rebuild path; otherwise the flow continues to level
    // selection. Exceptions are swallowed, and the haptic runs in every case.
    nextQuery.setOnClickListener(view1 -> {
      try {
        String login = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        if (login != null && !login.isEmpty()) {
          reloadData();
        } else {
          nextFragment();
        }
      } catch (Exception ignore) {
      }
      VibrateHepatic.setHaptic(view1);
    });

    setLogin();
    translateString();
    isLoginActive();

    // Back presses are swallowed on this screen
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
      // The callback is enabled from creation and bound to the view lifecycle owner, so it stops
      // intercepting once this view is destroyed.
      @Override
      public void handleOnBackPressed() {

      }
    });
  }

  /**
   * True once the user opens LoginWebFragment; cleared when its reload starts or when leaving.
   * Gates the reload in onResume.
   */
  private boolean checkValidNext = false;

  /**
   * Hides the "already have an account" link once an email is saved. It runs only in
   * onViewCreated, so a login made later shows up only after the view is recreated.
   */
  private void isLoginActive() {
    String login = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
    loginStart.setVisibility(login != null && !login.isEmpty() ? View.GONE : View.VISIBLE);
  }


  /**
   * Clears checkValidNext so a resume after leaving this way cannot start a rebuild.
   */
  private void nextFragment() {
    checkValidNext = false;
    LevelTypeFragment fragment;
    fragment = LevelTypeFragment.newInstance(lunchFirstTime);
    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
    transaction.setCustomAnimations(
            CustomAnimTrans.getEnter(),
            CustomAnimTrans.getExit(),
            CustomAnimTrans.getPopEnter(),
            CustomAnimTrans.getPopExit()
    );
    // Uses commit(), which requires the state not to be saved yet; finishSave uses
    // commitAllowingStateLoss instead.
    transaction.replace(R.id.content, fragment).addToBackStack("login_web").commit();
  }

  /**
   * Does nothing when detached. Any exception, such as one from the cleaner or the fillers, is
   * swallowed, and in that case finishSave never runs.
   */
  private void reloadData() {
    Context context = getContext();
    if (context != null) {
      try {
        CheckInternetConnection checkInternetConnection = new CheckInternetConnection(context);
        boolean isOnline = checkInternetConnection.isConnectingToInternet();
        // Going offline does not stop the rebuild: it records "failedNet" under "updatedDaily",
        // shows a toast, and still cleans and refills below.
        if (!isOnline) {
          prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "failedNet");
          Toast.makeText(context, context.getResources().getString(R.string.failed_update_while_net), Toast.LENGTH_LONG).show();
        }
        // The clean runs before the fill so the new daily workout is not mixed with the old one.
        new CleanDailyWorkout(context).startClean();
        // The "keyHome" preference, false by default, chooses the filler; both report completion
        // by calling finishSave.
        boolean homeWorkout = prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false);
        if (homeWorkout) {
          new FillDailyHomeWorkout(context, v -> finishSave()).executeUpdate();
        } else {
          new FillDailyWorkout(context, val -> finishSave()).executeUpdate();
        }
      } catch (Exception ignore) {
      }

    }
  }

  /**
   * Checks both the activity and the context because this runs from a filler's completion
   * callback, which may come when the fragment is no longer attached.
   */
  private void finishSave() {
    if (getActivity() != null && getContext() != null) {
      try {
        Log.d("TestSSSS", "Start Loading");
        boolean notificationsEnabled = areNotificationsEnabled();
        // Cleared here as well, so a resume after this navigation cannot start another rebuild.
        checkValidNext = false;
        if (!notificationsEnabled) {
          NotificationAllowFragment notificationAllowFragment = NotificationAllowFragment.newInstance(lunchFirstTime);
          FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
          transaction.setCustomAnimations(
                  CustomAnimTrans.getEnter(),
                  CustomAnimTrans.getExit(),
                  CustomAnimTrans.getPopEnter(),
                  CustomAnimTrans.getPopExit()
          );
          // commitAllowingStateLoss lets the navigation go ahead even if the activity has already
          // saved its state, at the cost of that transaction not being in the saved state.
          transaction.replace(R.id.content, notificationAllowFragment).addToBackStack("notification_query").commitAllowingStateLoss();
        } else {
          // LoadingWorkout is created with no arguments, so the first-launch flag is not passed
          // on.
          LoadingWorkout loadingWorkout = new LoadingWorkout();
          FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
          transaction.setCustomAnimations(
                  CustomAnimTrans.getEnter(),
                  CustomAnimTrans.getExit(),
                  CustomAnimTrans.getPopEnter(),
                  CustomAnimTrans.getPopExit()
          );
          transaction.replace(R.id.content, loadingWorkout).addToBackStack("loading_profile").commitAllowingStateLoss();
        }
      } catch (Exception ignore) {
      }
    }
  }

  /**
   * Nests the two translation lookups so both strings are available together. The outer lookup
   * gives "already_have_an_account" (value) and the inner one gives "sign_in" (value1). The result
   * is white text followed by blue_low text. With "Have an account?" and "Sign in" it reads "Have
   * an account? Sign in", with only the last two words blue.
   */
  private void setLogin() {
    if (getContext() != null) {
      TextUtil.getTranslateInOffer(translatorDataUpdate, value -> {
        if (getContext() != null) {
          try {
            TextUtil.getTranslateInOffer(translatorDataUpdate, value1 -> {
              if (getContext() != null) {
                try {
                  // Adds the space that separates the two parts once they are joined by append.
                  value1 = " " + value1;
                  SpannableString spannableString = new SpannableString(value);
                  ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                          Color.WHITE);
                  spannableString.setSpan(foregroundColorSpan, 0,
                          spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  // setText must come before append, or a repeated callback would stack up copies
                  // of the text.
                  loginStart.setText(spannableString);
                  SpannableString spanColor = new SpannableString(value1);
                  ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                          ContextCompat.getColor(getContext(), R.color.blue_low));
                  spanColor.setSpan(foregroundColorSpan1, 0,
                          spanColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                  loginStart.append(spanColor);
                } catch (Exception ignore) {
                }
              }
            }, "sign_in");
          } catch (Exception ignore) {
          }
        }
      }, "already_have_an_account");
      // Registered outside the translation callbacks, so the link works even if no translation
      // arrives. checkValidNext is set before leaving so the return trip through onResume can
      // start the rebuild.
      loginStart.setOnClickListener(v -> {
        VibrateHepatic.setHaptic(v);
        checkValidNext = true;
        LoginWebFragment fragment;
        fragment = LoginWebFragment.newInstance(lunchFirstTime);
        getParentFragmentManager().beginTransaction().replace(R.id.content, fragment).addToBackStack("frag_login_web").commit();
      });
    }

  }

  /**
   * Three independent lookups fill the title, with part of it coloured blue_low by TextUtil; the
   * start button, with each word capitalised; and the terms line. Each one checks the context
   * again because it completes through a callback.
   */
  private void translateString() {
    if (getContext() != null) {
      TextUtil.getTranslateInOffer(translatorDataUpdate, value -> {
        if (getContext() != null) {
          try {
            Log.d("TestTranslate", "value-->" + value);
            titleLogin.setText(TextUtil.colorizeSubString(value,
                    ContextCompat.getColor(getContext(), R.color.blue_low)));
          } catch (Exception e) {
            Log.d("TestException", "Exception-->" + e.getMessage());
          }
        }
      }, "build_muscles_in_4_weeks");
      TextUtil.getTranslateInOffer(translatorDataUpdate, value -> {
        if (getContext() != null) {
          try {
            nextQuery.setText(TextUtil.capitalizeEachWord(value));
          } catch (Exception ignore) {
          }
        }
      }, "get_started");
      TextUtil.getTranslateInOffer(translatorDataUpdate, value -> {
        if (getContext() != null) {
          try {
            infoTerms.setText(TextUtil.getText(value, getContext()));
          } catch (Exception ignore) {
          }
        }
      }, "by_continuing_you_accept_privacy_policy_and_terms_of_use");
      // Set whether or not the translation arrives, so links in the terms text respond to taps
      // once it is filled.
      infoTerms.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Returns false when detached. On Android O and later it also returns false when the app's
   * notifications are off or any channel has importance NONE. For example, two channels with one
   * blocked gives false, and no channels at all gives true. Older versions use the compat check
   * alone.
   */
  public boolean areNotificationsEnabled() {
    Context context = getContext();
    if (context != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!manager.areNotificationsEnabled()) {
          return false;
        }
        List<NotificationChannel> channels = manager.getNotificationChannels();
        for (NotificationChannel channel : channels) {
          if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            return false;
          }
        }
        return true;
      } else {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
      }
    } else {
      return false;
    }
  }

}
