/*
 * Keeps the activity_main views in step with one LoadingModel using a bit mask of dirty flags.
 * setLoadingModel and the model's property notifications only set bits and request a rebind.
 * executeBindings later takes and clears the mask, reads only the properties whose bits are set,
 * and writes the matching views. Bit 0 means the whole model changed, bits 1 to 5 each stand for
 * one property, and bit 6 is a full invalidation. Each view update checks its own property bit
 * together with bits 0 and 6. Every access to mDirtyFlags outside its initializer happens inside
 * synchronized(this).
 */
package com.lorriria.game.module_main.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorriria.game.module_main.BR;
import com.lorriria.game.module_main.R;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps the ids of views without binding expressions to array slots 6 to 12; slots 0 to 5 hold
    // views found through layout tags, which the constructor later clears.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ll_open, 6);
    sViewsWithIds.put(R.id.bottom_img, 7);
    sViewsWithIds.put(R.id.scrollView, 8);
    sViewsWithIds.put(R.id.loading_bg, 9);
    sViewsWithIds.put(R.id.logo, 10);
    sViewsWithIds.put(R.id.tv_progress_bottom, 11);
    sViewsWithIds.put(R.id.btn_clear_cache, 12);
  }

  public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 13-slot array, one slot per view, and the private constructor unpacks
    // it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 means slot 0 watches the LoadingModel; each cast picks one array
    // slot, for example bindings[7] becomes bottomImg and bindings[12] becomes btnClearCache.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[7]
        , (android.widget.Button) bindings[12]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.view.View) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ProgressBar) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ScrollView) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[11]
        );
    // Clears the layout tags that were used to locate slots 0 to 5.
    this.content.setTag(null);
    this.loadingPb.setTag(null);
    this.loadingView.setTag(null);
    this.progressPb.setTag(null);
    this.progressTv.setTag(null);
    this.tipsTv.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first bind, so the views receive model values (or
    // defaults while the model is null) without an explicit call.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is flag 6; every update check in executeBindings includes it, so all five view
        // updates run.
        mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the all-ones initial value, counts as a pending bind.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.loadingModel is accepted; any other id returns false, meaning the variable does not
    // belong to this layout.
    if (BR.loadingModel == variableId) {
      setLoadingModel((com.lorriria.game.module_rn.model.LoadingModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setLoadingModel(@Nullable com.lorriria.game.module_rn.model.LoadingModel LoadingModel) {
    // Moves the observer in slot 0 from the old model to the new one before storing it, so later
    // property notifications reach onFieldChange.
    updateRegistration(0, LoadingModel);
    this.mLoadingModel = LoadingModel;
    synchronized(this) {
      // Bit 0 forces every model property to be read again on the next bind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.loadingModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadingModel((com.lorriria.game.module_rn.model.LoadingModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLoadingModel(com.lorriria.game.module_rn.model.LoadingModel LoadingModel, int fieldId) {
    // BR._all means the model reported that all its properties changed, which is treated the same
    // as replacing the model.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.visible) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.show) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.progress) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.progressTxt) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.tipTxt) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Because the mask is copied and zeroed under the lock, a change that arrives during this
      // bind sets fresh bits for the next one instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String loadingModelProgressTxt = null;
    int loadingModelProgress = 0;
    java.lang.String loadingModelTipTxt = null;
    int loadingPbVISIBLEViewGONE = 0;
    int loadingModelVisibleViewGONE = 0;
    com.lorriria.game.module_rn.model.LoadingModel loadingModel = mLoadingModel;
    boolean loadingModelIsShow = false;
    boolean loadingModelVisible = false;

    // 0x7f covers flags 0 to 6, that is, any reason to read the model.
    if ((dirtyFlags & 0x7fL) != 0) {



        // 0x45 is bit 0, bit 2 (show) and bit 6; for example, a show notification sets 0x4, which
        // matches, while a progress notification (0x8) does not.
        if ((dirtyFlags & 0x45L) != 0) {

                if (loadingModel != null) {
                    // read loadingModel.show
                    loadingModelIsShow = loadingModel.isShow();
                }
            if((dirtyFlags & 0x45L) != 0) {
                if(loadingModelIsShow) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // show false, or a null model, gives View.GONE; show true leaves 0, which is the
                // value of View.VISIBLE.
                if (!loadingModelIsShow) {
                    loadingPbVISIBLEViewGONE = View.GONE;
                }
        }
        // 0x43 is bits 0, 1 (visible) and 6; a null model reads as not visible, so loadingView is
        // hidden.
        if ((dirtyFlags & 0x43L) != 0) {

                if (loadingModel != null) {
                    // read loadingModel.visible
                    loadingModelVisible = loadingModel.isVisible();
                }
            if((dirtyFlags & 0x43L) != 0) {
                if(loadingModelVisible) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                if (loadingModelVisible) {
                    loadingModelVisibleViewGONE = View.VISIBLE;
                }
                else {
                    loadingModelVisibleViewGONE = View.GONE;
                }
        }
        // 0x49 pairs bit 3 (progress) with bits 0 and 6; a null model leaves the progress at 0.
        if ((dirtyFlags & 0x49L) != 0) {



                if (loadingModel != null) {
                    // read loadingModel.progress
                    loadingModelProgress = loadingModel.getProgress();
                }
        }
        // 0x51 adds bit 4 (progressTxt); a null model yields null text.
        if ((dirtyFlags & 0x51L) != 0) {



                if (loadingModel != null) {
                    // read loadingModel.progressTxt
                    loadingModelProgressTxt = loadingModel.getProgressTxt();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {



                if (loadingModel != null) {
                    // read loadingModel.tipTxt
                    loadingModelTipTxt = loadingModel.getTipTxt();
                }
        }
    }
    // batch finished
    if ((dirtyFlags & 0x45L) != 0) {

        // View writes run after all the reads and use the same masks, so a view changes only when
        // its own property or the whole model was marked.
        this.loadingPb.setVisibility(loadingPbVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x43L) != 0) {

        this.loadingView.setVisibility(loadingModelVisibleViewGONE);
    }
    if ((dirtyFlags & 0x49L) != 0) {

        this.progressPb.setProgress(loadingModelProgress);
    }
    if ((dirtyFlags & 0x51L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressTv, loadingModelProgressTxt);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipsTv, loadingModelTipTxt);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): loadingModel
      flag 1 (0x2L): loadingModel.visible
      flag 2 (0x4L): loadingModel.show
      flag 3 (0x8L): loadingModel.progress
      flag 4 (0x10L): loadingModel.progressTxt
      flag 5 (0x20L): loadingModel.tipTxt
      flag 6 (0x40L): null
      flag 7 (0x80L): loadingModel.visible is false
      flag 8 (0x100L): loadingModel.visible is true
      flag 9 (0x200L): loadingModel.show is false
      flag 10 (0x400L): loadingModel.show is true
    flag mapping end*/
}
