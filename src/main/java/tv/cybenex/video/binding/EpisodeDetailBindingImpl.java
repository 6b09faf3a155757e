/*
 * Binds one EpisodeDetailData to the episode detail layout. Title, description and unit name
 * always get text. Nine optional fields (producer, host, graded name, country, type, actor, voice
 * actor, director, guest) each drive a text view and its label, and both are hidden with GONE when
 * the value is null or empty. setEpisodeData and invalidateAll set bits and request a rebind, and
 * executeBindings copies and clears those bits, reads every getter once and writes all views in
 * one pass. No field of the data object is observed, so changes inside it appear only after
 * setEpisodeData or invalidateAll.
 */
package tv.cybenex.video.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.EpisodeDetailData;

public class EpisodeDetailBindingImpl extends EpisodeDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views reached by resource id rather than by binding tag; the two episode texts take slots 22
     * and 23.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.episode_text, 22);
        viewIdMap.put(R.id.client_episode_text, 23);
    }
    /**
     * Held in this class rather than passed to the superclass constructor.
     */
    private final ConstraintLayout rootLayout;

    public EpisodeDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twenty-four slots: 0 is the root, 1 to 21 are views found by their binding tags, and 22
        // and 23 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includedLayouts, viewIdMap));
    }

    private EpisodeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, which is
        // why slot 10 comes first. Changing either order puts a view into the wrong field or fails
        // a cast.
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[23]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[21]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[22]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (TextView) bindings[20]
                , (TextView) bindings[19]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
        );
        // Clears the marker tags on the 21 tagged views. The two id-mapped episode texts carry no
        // such tag and are left alone.
        this.actorText.setTag(null);
        this.actorLabel.setTag(null);
        this.typeText.setTag(null);
        this.typeLabel.setTag(null);
        this.countryText.setTag(null);
        this.countryLabel.setTag(null);
        this.descriptionText.setTag(null);
        this.directorText.setTag(null);
        this.directorLabel.setTag(null);
        this.gradedNameText.setTag(null);
        this.gradedNameLabel.setTag(null);
        this.guestText.setTag(null);
        this.guestLabel.setTag(null);
        this.hostText.setTag(null);
        this.hostLabel.setTag(null);
        // Slot 0 is the root ConstraintLayout; it is stored here and its tag reset like the
        // others.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.producerText.setTag(null);
        this.producerLabel.setTag(null);
        this.titleText.setTag(null);
        this.unitNameText.setTag(null);
        this.voiceActorText.setTag(null);
        this.voiceActorLabel.setTag(null);
        // Registers this binding on the root view, then queues the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means everything changed. Assigning rather than OR-ing drops other pending bits,
            // but 0x2 alone already makes executeBindings rewrite every view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, from a setter or invalidateAll until executeBindings clears them.
     * There are no child bindings to check.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEpisodeData(EpisodeDetailData a) {
        // Stores the reference itself. Later changes to that object reach the views only on a
        // later rebind.
        this.episodeData = a;
        synchronized (this) {
            // 0x1 marks the variable as changed. notifyPropertyChanged(1) uses the same id that
            // setVariable accepts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock. A setEpisodeData call during this pass then sets new
            // bits and triggers another bind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read the field once so every getter below uses the same object, even if the field is
        // replaced mid-pass.
        EpisodeDetailData episodeData = this.episodeData;
        // Every local starts as null or 0. A null episodeData therefore leaves all strings null,
        // and the visibility ints are written only inside the 0x3 block.
        java.lang.String episodeDataProducerString = null;
        java.lang.String episodeDataHostHostString = null;
        java.lang.String episodeDataGradedNameString = null;
        java.lang.String episodeDataTitleString = null;
        java.lang.String episodeDataCountryString = null;
        java.lang.String episodeDataTypeString = null;
        java.lang.String episodeDataUnitNameString = null;
        java.lang.String episodeDataActorString = null;
        java.lang.String episodeDataVoiceActorString = null;
        java.lang.String episodeDataDirectorString = null;
        java.lang.String episodeDataDescriptionString = null;
        java.lang.String episodeDataGuestString = null;
        java.lang.String episodeDataUnitNameExtraEpisodeDataActorString = null;
        // Despite their names, these end up holding View.GONE or View.VISIBLE, chosen below from
        // the empty checks.
        int tIsEmptyEpisodeDataHostINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataProducerINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataGradedNameINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataCountryINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataTypeINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataActorINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataDirectorINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataGuestINVISIBLEViewGONE = 0;
        int tIsEmptyEpisodeDataVoiceActorINVISIBLEViewGONE = 0;

        // Either 0x1 or 0x2 leads to a full recompute: every getter is read again and every view
        // is rewritten, with no tracking per field.
        if ((dirtyFlags & 0x3L) != 0) {

                // read episodeData != null
                if(episodeData != null){
                        // read episodeData.getProducer()
                        episodeDataProducerString = episodeData.getProducer();
                        // read episodeData.getHost()
                        episodeDataHostHostString = episodeData.getHost();
                        // read episodeData.getGradedName()
                        episodeDataGradedNameString = episodeData.getGradedName();
                        // read episodeData.getTitle()
                        episodeDataTitleString = episodeData.getTitle();
                        // read episodeData.getCountry()
                        episodeDataCountryString = episodeData.getCountry();
                        // read episodeData.getType()
                        episodeDataTypeString = episodeData.getType();
                        // read episodeData.getUnitName()
                        episodeDataUnitNameString = episodeData.getUnitName();
                        // read episodeData.getActor()
                        episodeDataActorString = episodeData.getActor();
                        // read episodeData.getVoiceActor()
                        episodeDataVoiceActorString = episodeData.getVoiceActor();
                        // read episodeData.getDirector()
                        episodeDataDirectorString = episodeData.getDirector();
                        // read episodeData.getDescription()
                        episodeDataDescriptionString = episodeData.getDescription();
                        // read episodeData.getGuest()
                        episodeDataGuestString = episodeData.getGuest();
                }

                // read android.text.TextUtils.isEmpty(episodeData.getProducer())
                boolean tIsEmptyEpisodeDataProducer = TextUtils.isEmpty(episodeDataProducerString);
                // read android.text.TextUtils.isEmpty(episodeData.getHost())
                boolean tIsEmptyEpisodeDataHostHost = TextUtils.isEmpty(episodeDataHostHostString);
                // read android.text.TextUtils.isEmpty(episodeData.getGradedName())
                boolean tIsEmptyEpisodeDataGradedName = TextUtils.isEmpty(episodeDataGradedNameString);
                // read android.text.TextUtils.isEmpty(episodeData.getCountry())
                boolean tIsEmptyEpisodeDataCountry = TextUtils.isEmpty(episodeDataCountryString);
                // read android.text.TextUtils.isEmpty(episodeData.getType())
                boolean tIsEmptyEpisodeDataType = TextUtils.isEmpty(episodeDataTypeString);
                // read ("\t") + (episodeData.getUnitName())
                episodeDataUnitNameExtraEpisodeDataActorString = ("\t") + (episodeDataUnitNameString);
                // read android.text.TextUtils.isEmpty(episodeData.getActor())
                boolean tIsEmptyEpisodeDataActor = TextUtils.isEmpty(episodeDataActorString);
                // read android.text.TextUtils.isEmpty(episodeData.getVoiceActor())
                boolean tIsEmptyEpisodeDataVoiceActor = TextUtils.isEmpty(episodeDataVoiceActorString);
                // read android.text.TextUtils.isEmpty(episodeData.getDirector())
                boolean tIsEmptyEpisodeDataDirector = TextUtils.isEmpty(episodeDataDirectorString);
                // read android.text.TextUtils.isEmpty(episodeData.getGuest())
                boolean tIsEmptyEpisodeDataGuest = TextUtils.isEmpty(episodeDataGuestString);
            // Each of the nine checks records its result in the local flag copy as a bit pair,
            // empty first and non-empty second: producer 0x20/0x10, host 0x200/0x100, graded name
            // 0x2000/0x1000, country 0x8/0x4, type 0x20000/0x10000, actor 0x80000/0x40000, voice
            // actor 0x80/0x40, director 0x8000/0x4000, guest 0x800/0x400.
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataProducer) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataHostHost) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataGradedName) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataCountry) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataType) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataActor) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataVoiceActor) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataDirector) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(tIsEmptyEpisodeDataGuest) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // TextUtils.isEmpty is true for null and for "", so a null episodeData and a blank
                // field both hide the row. Example: getDirector() returning "" makes the director
                // text and label GONE, while getCountry() returning any non-empty text makes both
                // country views VISIBLE.
                tIsEmptyEpisodeDataProducerINVISIBLEViewGONE = tIsEmptyEpisodeDataProducer ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataHostINVISIBLEViewGONE = tIsEmptyEpisodeDataHostHost ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataGradedNameINVISIBLEViewGONE = tIsEmptyEpisodeDataGradedName ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataCountryINVISIBLEViewGONE = tIsEmptyEpisodeDataCountry ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataTypeINVISIBLEViewGONE = tIsEmptyEpisodeDataType ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataActorINVISIBLEViewGONE = tIsEmptyEpisodeDataActor ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataVoiceActorINVISIBLEViewGONE = tIsEmptyEpisodeDataVoiceActor ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataDirectorINVISIBLEViewGONE = tIsEmptyEpisodeDataDirector ? android.view.View.GONE : android.view.View.VISIBLE;
                tIsEmptyEpisodeDataGuestINVISIBLEViewGONE = tIsEmptyEpisodeDataGuest ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Text and visibility are written in the same pass, so their order within it does not
        // matter. Each label takes its value's visibility, so the pair appears or disappears
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.actorText, episodeDataActorString);
            // Example: if getActor() returns "", actorText gets empty text and both actor views
            // become GONE. A later pass with a non-empty actor makes both VISIBLE again.
            this.actorText.setVisibility(tIsEmptyEpisodeDataActorINVISIBLEViewGONE);
            this.actorLabel.setVisibility(tIsEmptyEpisodeDataActorINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.typeText, episodeDataTypeString);
            this.typeText.setVisibility(tIsEmptyEpisodeDataTypeINVISIBLEViewGONE);
            this.typeLabel.setVisibility(tIsEmptyEpisodeDataTypeINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.countryText, episodeDataCountryString);
            this.countryText.setVisibility(tIsEmptyEpisodeDataCountryINVISIBLEViewGONE);
            this.countryLabel.setVisibility(tIsEmptyEpisodeDataCountryINVISIBLEViewGONE);
            // Description and title get text only. Their visibility is never changed here and
            // stays as the layout defines it.
            TextViewBindingAdapter.setText(this.descriptionText, episodeDataDescriptionString);
            this.directorText.setVisibility(tIsEmptyEpisodeDataDirectorINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.directorText, episodeDataDirectorString);
            this.directorLabel.setVisibility(tIsEmptyEpisodeDataDirectorINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.gradedNameText, episodeDataGradedNameString);
            this.gradedNameText.setVisibility(tIsEmptyEpisodeDataGradedNameINVISIBLEViewGONE);
            this.gradedNameLabel.setVisibility(tIsEmptyEpisodeDataGradedNameINVISIBLEViewGONE);
            this.guestText.setVisibility(tIsEmptyEpisodeDataGuestINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.guestText, episodeDataGuestString);
            this.guestLabel.setVisibility(tIsEmptyEpisodeDataGuestINVISIBLEViewGONE);
            this.hostText.setVisibility(tIsEmptyEpisodeDataHostINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.hostText, episodeDataHostHostString);
            this.hostLabel.setVisibility(tIsEmptyEpisodeDataHostINVISIBLEViewGONE);
            this.producerText.setVisibility(tIsEmptyEpisodeDataProducerINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.producerText, episodeDataProducerString);
            this.producerLabel.setVisibility(tIsEmptyEpisodeDataProducerINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.titleText, episodeDataTitleString);
            // The unit name is built above as "\t" + getUnitName(), so a unit name of "A1" shows
            // as a tab followed by "A1".
            TextViewBindingAdapter.setText(this.unitNameText, episodeDataUnitNameExtraEpisodeDataActorString);
            this.voiceActorText.setVisibility(tIsEmptyEpisodeDataVoiceActorINVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.voiceActorText, episodeDataVoiceActorString);
            this.voiceActorLabel.setVisibility(tIsEmptyEpisodeDataVoiceActorINVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted and is passed to setEpisodeData. Other ids return false,
        // and a value that is not EpisodeDetailData fails the cast.
        if (variableId == 1) {
            setEpisodeData((tv.cybenex.video.model.data.EpisodeDetailData) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}
