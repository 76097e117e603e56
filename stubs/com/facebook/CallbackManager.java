// Stand-in for the Facebook SDK's CallbackManager, which no registry serves here: the project only
// passes it around as a type (the share module that makes one is not in this build).
package com.facebook;

public interface CallbackManager {
}
