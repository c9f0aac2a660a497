/*
 * Empty ServiceListener subclass bound to a GameActivity; it keeps whatever behaviour the base
 * class gives each callback.
 */
package com.sytetor.blasttrivia;

/**
 * The game's UserSession listener. The game only reads the stored profile and sends the finished
 * game's profile with syncProfile, which stores it on success; no result needs handling here.
 */
final class GameSessionListener extends ServiceListener {
    private GameActivity activity;

    GameSessionListener(GameActivity activity) {
        this.activity = activity;
    }
}
