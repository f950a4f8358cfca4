package com.ralneren.education.ui.widget;

/**
 * Only the type of a field of DemandPlayActivity, which nothing sets.
 */
public class PlayerManager {
}
