// Stand-in for the Egret native runtime's player interface (no registry serves the Egret native
// engine): only the message-callback type that the game bridge registers.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
