package com.unity3d.player;

import android.app.Activity;

/**
 * Plain stand-in for the Unity engine's activity: a plain Activity that draws no game.
 */
public class UnityPlayerActivity extends Activity {
}
