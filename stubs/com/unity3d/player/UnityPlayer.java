// Stand-in for the Unity engine, which hands this class to the plug-in at run time: it only prints
// what the plug-in sends to the game.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
