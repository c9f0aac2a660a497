/*
 * Time range a high scores search is limited to, set from the period spinner.
 */
package com.sytetor.blasttrivia.ui.profiles;

/**
 * Used to represent the range by which to limit the current high scores search.
 */
enum HighscoresRange {
    ALL_TIME,
    TODAY
}
