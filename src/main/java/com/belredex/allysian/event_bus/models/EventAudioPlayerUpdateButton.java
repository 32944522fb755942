package com.belredex.allysian.event_bus.models;

/**
 * EventBus event: the audio player finished, so play buttons go back to their idle state.
 */
public class EventAudioPlayerUpdateButton {
}
