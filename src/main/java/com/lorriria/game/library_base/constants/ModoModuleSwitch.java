/*
 * Empty class that declares no fields or methods.
 */
package com.lorriria.game.library_base.constants;

public class ModoModuleSwitch {
}
