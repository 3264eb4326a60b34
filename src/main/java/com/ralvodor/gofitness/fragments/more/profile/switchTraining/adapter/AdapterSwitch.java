/*
 * Shows a fixed two-card list, home first and gym second, for picking a training place. Each
 * card's selected state is read from and written back to profile preferences under "keyHome" and
 * "keyGym". A click marks one card selected and refreshes both affected rows. It saves both flags,
 * then calls trainingSelected.toNextFragment after a 400 ms delay. Binding sizes each card from
 * the screen width, loads its translated label, and may play a one-shot scale animation. Two
 * flags, rearmed on every click, limit how often that animation can play.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.switchTraining.callback.TrainingSelected;
import com.ralvodor.gofitness.fragments.more.profile.switchTraining.model.TrainingObject;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.SizeUtils;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterSwitch extends RecyclerView.Adapter<AdapterSwitch.ViewHolderSwitch> {
    private ArrayList<TrainingObject> listCategoryTraining = new ArrayList<>();
    private Context context;
    TrainingSelected trainingSelected;
    private TranslatorDataUpdate translator;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Index of the card currently marked selected; setSelectedItem clears this one before
     * selecting another, and binding a selected card updates it.
     */
    private int positionSelected = 0;
    private final Typeface typeMontserratMedium;

    /**
     * Preference keys shared with profile storage; OnBoardingProfileFragment.reloadData reads the
     * same "keyHome" key to choose which daily workout to fill.
     */
    private String keyHome = "keyHome";
    private String keyGym = "keyGym";

    private final int widthOneCell;
    private final int heightOneCell;

    /**
     * One-shot permits for the grow and shrink animations; each is spent by the first matching
     * bind and rearmed by setSelectedItem.
     */
    private boolean isActiveAnimSelected;
    private boolean isActiveAnimUnSelected;

    public class ViewHolderSwitch extends RecyclerView.ViewHolder {

        @BindView(R.id.container_view) RelativeLayout containerView;
        @BindView(R.id.training_type) RelativeLayout trainingType;
        @BindView(R.id.training_icon) ImageView trainingIcon;
        @BindView(R.id.training_label) TextView trainingLabel;
        @BindView(R.id.image_background) ImageView imageBackground;
        @BindView(R.id.btn_neon_one) NeonButton btnNeonOne;

        public ViewHolderSwitch(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class, so they are
            // usable right after construction.
            ButterKnife.bind(this, itemView);
        }
    }

    public AdapterSwitch(Context context, TranslatorDataUpdate translator,
                         PrefsUtilsWtContext prefsUtilsWtContext, TrainingSelected trainingSelected) {
        this.context = context;
        this.translator = translator;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
        this.trainingSelected = trainingSelected;
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        // Cell size comes from the screen width minus SizeUtils.convertDpToPx(context, 10). For
        // example, 1080 px less 30 gives 1050, so cells are 700 px wide and 750 px tall.
        double widthDevice = (context.getResources().getDisplayMetrics().widthPixels) - (SizeUtils.convertDpToPx(context, 10));
        widthOneCell = (int) (widthDevice / 1.5);
        heightOneCell = (int) (widthDevice / 1.4);
        // Runs after context and prefsUtilsWtContext are assigned, because building the list reads
        // drawables and stored preferences.
        initTrainingList();
        isActiveAnimSelected = true;
        isActiveAnimUnSelected = true;
    }

    @Override
    public ViewHolderSwitch onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolderSwitch(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_switch_training, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderSwitch holder, int position) {
        TrainingObject objectTraining = listCategoryTraining.get(position);

        ViewGroup.LayoutParams params = holder.containerView.getLayoutParams();
        params.width = widthOneCell;
        params.height = heightOneCell;
        holder.containerView.setLayoutParams(params);

        holder.imageBackground.setBackground(objectTraining.getResourceBackground());
        holder.trainingIcon.setBackground(objectTraining.getResourceBackgroundIcon());

        // position is captured at bind time; the click selects that card, then schedules the
        // hand-off.
        holder.itemView.setOnClickListener(v -> {
            setSelectedItem(position);
            try {
                Timer timer = new Timer();
                // Fires once after 400 ms and cancels its own Timer so the timer thread ends; if
                // scheduling throws, the callback is called at once instead.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        trainingSelected.toNextFragment();
                    }
                };
                timer.schedule(timerTask, 400);
            } catch (Exception e) {
                trainingSelected.toNextFragment();
            }
        });

        holder.itemView.setSelected(objectTraining.isSelected());

        // The label text is a translation key ("home" or "gym") rather than display text.
        setTranslate(holder.trainingLabel, objectTraining.getNameTraining());
        holder.trainingLabel.setTypeface(typeMontserratMedium);
        // Both calls share the same one-shot flags, so only the first call can animate. With both
        // flags set, binding unselected home shrinks its itemView from 1.02 to 1. Binding selected
        // gym then grows its itemView from 1 to 1.02, and the trainingType calls do nothing.
        selectedItemAnimation(holder.itemView, objectTraining.isSelected(), position);
        selectedItemAnimation(holder.trainingType, objectTraining.isSelected(), position);
        holder.btnNeonOne.setVisibility(objectTraining.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    private void initTrainingList() {
        TrainingObject home = new TrainingObject();
        home.setId(1);
        home.setNameTraining("home");
        home.setResourceBackgroundIcon(context.getResources().getDrawable(R.drawable.ic_home_banner));
        home.setResourceBackground(context.getResources().getDrawable(R.drawable.ic_banner_home));
        // Defaults are home false and gym true, so with nothing stored the gym card starts
        // selected.
        home.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(keyHome, false));
        listCategoryTraining.add(home);

        TrainingObject gym = new TrainingObject();
        gym.setId(1);
        gym.setNameTraining("gym");
        gym.setResourceBackground(context.getResources().getDrawable(R.drawable.ic_banner_gym));
        gym.setResourceBackgroundIcon(context.getResources().getDrawable(R.drawable.ic_gym_banner));
        gym.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(keyGym, true));
        listCategoryTraining.add(gym);
    }

    /**
     * Scales X and Y together: 1 to 1.02 when isActive, 1.02 back to 1 otherwise.
     */
    private void animateView(boolean isActive, View targetView) {
        float startScale = isActive ? 1F : 1.02F;
        float endScale = isActive ? 1.02F : 1F;

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, startScale, endScale);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, startScale, endScale);

        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    /**
     * Plays at most one animation per call. The shrink is used only while its permit is set and
     * the card is unselected, and the grow likewise for a selected card. Any selected card also
     * updates positionSelected, even when no animation plays.
     */
    private void selectedItemAnimation(View itemView, boolean isSelected, int position) {
        if (isActiveAnimUnSelected && !isSelected) {
            isActiveAnimUnSelected = false;
            animateView(false, itemView);
        } else if (isActiveAnimSelected && isSelected) {
            isActiveAnimSelected = false;
            animateView(true, itemView);
        }
        if (isSelected) {
            positionSelected = position;
        }
    }

    /**
     * Clears the old selection before setting the new one, so at most one card stays selected.
     * Clicking the already selected card clears it and sets it again. Both rows are notified so
     * they rebind with the rearmed animation permits.
     */
    private void setSelectedItem(int position) {
        isActiveAnimUnSelected = true;
        listCategoryTraining.get(positionSelected).setSelected(false);
        notifyItemChanged(positionSelected);
        positionSelected = position;
        isActiveAnimSelected = true;
        listCategoryTraining.get(position).setSelected(true);
        notifyItemChanged(position);

        // Reads indexes 0 and 1 directly, matching the two entries that initTrainingList adds.
        if (listCategoryTraining.size() > 0) {
            prefsUtilsWtContext.setBooleanPreferenceProfile(keyHome, listCategoryTraining.get(0).isSelected());
            prefsUtilsWtContext.setBooleanPreferenceProfile(keyGym, listCategoryTraining.get(1).isSelected());
        }
    }

    /**
     * Tags the view with its key so a late async translation only writes text if the view still
     * shows that key after recycling. An empty cached value triggers a fetch, and otherwise the
     * cached text is used at once.
     */
    private void setTranslate(TextView textView, String key) {
        textView.setTag(key);
        if (TranslatorService.getValue(key).length() == 0) {
            translator.getTranslateForOne(key, result -> {
                if (key.equals(textView.getTag())) {
                    textView.setText(result);
                }
            });
        } else {
            textView.setText(TranslatorService.getValue(key));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at two, the number of entries built by initTrainingList.
        return 2;
    }
}
