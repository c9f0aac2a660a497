/*
 * Kind of score search; ME makes the result callback locate the user.
 */
package com.sytetor.blasttrivia.ui.profiles;

/**
 * Used to indicate the type of score search being run.
 */
enum HighscoresRequestKind {
    ME,
    NONE,
    OTHER
}
