/*
 * Empty ViewModel base, the bound type of VMBaseActivity's view model.
 */
package com.lorriria.game.library_base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel<N> extends ViewModel {
}
