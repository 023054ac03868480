/*
 * Defines three fixed constants, FINISH, ERROR and WARN, forming a closed set of kinds.
 */
package com.pritarel.shneutral.view.dialog;

public enum Type {
    FINISH, ERROR, WARN;
}
