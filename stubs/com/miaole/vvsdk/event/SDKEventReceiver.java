// Stand-in for the VV channel SDK, which no registry serves: its @Subscribe methods take the events.
package com.miaole.vvsdk.event;

public abstract class SDKEventReceiver {
}
