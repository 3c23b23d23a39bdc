/*
 * Speaks texts sent in start intents through the platform TextToSpeech engine, playing the
 * notification tone before each batch and a configurable pause after every text. Texts move
 * through three lists: pending until speak accepts them, then queued by utterance id until the
 * engine reports their start, then started until done. Engine callbacks on another thread share
 * these lists. The engine is made on the first start command, and queuing waits for onInit, while
 * later start commands queue at once. The service stops itself once an utterance finishes with all
 * three lists empty, or when the engine fails to start.
 */
package info.lormedex.mobile.android.app;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import androidx.annotation.Nullable;

import info.lormedex.mobile.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class HandsFreeSpeechService
        extends
            Service
        implements
            TextToSpeech.OnInitListener {
    /**
     * Key of the String[] extra in a start intent; each element is one text to speak.
     */
    public static final String EXTRA_SPEECH = "speech";
    private static final String TAG = "HandsFreeSpeechService";
    private static final int NOTIFICATION_ID = 0x301;

    private TextToSpeech engine;
    /**
     * Texts received but not yet accepted by the engine. An item leaves this list only when
     * speak() succeeds. The three lists are synchronized because the engine's progress callbacks
     * arrive on another thread.
     */
    private final List<String> pending = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> queued = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> started = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Pause after each text in milliseconds, read once when the engine is made.
     */
    private long silence;

    static private AudioAttributes getAudioAttributes() {
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        builder.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        builder.setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE);
        return builder.build();
    }

    static private TextToSpeech getTextToSpeech(Context context, TextToSpeech.OnInitListener listener) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stored values are doubled: a stored 0.5 gives 1.0, the engine's normal pitch and rate.
        float pitch = preferences.getFloat(context.getString(R.string.preference_key_speech_pitch), Float.valueOf(context.getString(R.string.preference_default_speech_pitch))) * 2.0f;
        float rate = preferences.getFloat(context.getString(R.string.preference_key_speech_rate), Float.valueOf(context.getString(R.string.preference_default_speech_rate))) * 2.0f;
        // The engine can speak only after onInit reports SUCCESS; the settings below are applied
        // at once.
        TextToSpeech engine = new TextToSpeech(context, listener);
        engine.setPitch(pitch);
        engine.setSpeechRate(rate);
        engine.setAudioAttributes(getAudioAttributes());

        return engine;
    }

    static private long getSilence(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        float silence = preferences.getFloat(context.getString(R.string.preference_key_speech_silence), Float.valueOf(context.getString(R.string.preference_default_speech_silence))) * 2.0f;

        // Stored seconds are doubled and turned into whole milliseconds: 0.75 → 1.5 s → 1500 ms.
        return (long) Math.floor(silence * 1000.0f);
    }

    public TextToSpeech getEngine() {
        return engine;
    }

    public void setEngine(final TextToSpeech engine) {
        this.engine = engine;
    }

    public long getSilence() {
        return silence;
    }

    public void setSilence(final long silence) {
        this.silence = silence;
    }

    @Override
    public void onDestroy() {
        // shutdown releases the engine; texts still pending or queued are dropped with the
        // service.
        super.onDestroy();
        if (getEngine() != null) {
            getEngine().shutdown();
        }
    }

    public List<String> getPending() {
        return pending;
    }

    public List<String> getQueued() {
        return queued;
    }

    public List<String> getStarted() {
        return started;
    }

    /**
     * Plays the default notification sound once; the player releases itself on completion or
     * error, and a failed load releases it at once.
     */
    private void soundNotification() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this, notification);
            player.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
            );
            player.prepare();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    // Handled: the completion listener must not run on the released player.
                    return true;
                }
            });
            player.start();
        } catch (IOException e) {
            player.release();
        }
    }

    /**
     * Hands every pending text to the engine with QUEUE_ADD, each followed by a silent utterance,
     * so nothing already playing is cut off. The tone sounds once per call, and only if at least
     * one text is pending. Texts the engine refuses stay pending for the next call, from onInit or
     * a later start command.
     */
    private void queuePending() {
        final long silence = getSilence();
        final List<String> queued = getQueued();

        boolean notified = false;

        Iterator<String> iterator = getPending().iterator();

        while (iterator.hasNext()) {
            String item = iterator.next();
            // Random ids keep each utterance apart in the queued and started lists, even when the
            // same text arrives twice.
            String utterance = UUID.randomUUID().toString();
            String silent = UUID.randomUUID().toString();

            if (!notified) {
                soundNotification();
                notified = true;
            }

            // Both ids are listed before the engine gets them, because the engine may start a
            // short utterance on its own thread before speak returns. A refused id is taken off.
            queued.add(utterance);
            queued.add(silent);
            int result = getEngine().speak(item, TextToSpeech.QUEUE_ADD, null, utterance);
            int silence_result = getEngine().playSilentUtterance(silence, TextToSpeech.QUEUE_ADD, silent);

            // Queuing a silent utterance is still done, even though speech was not queued.

            if (result == TextToSpeech.SUCCESS) {
                iterator.remove(); // Must use Iterator.remove while iterating.
            } else {
                queued.remove(utterance);
            }

            // The same for the silence utterance.

            if (silence_result != TextToSpeech.SUCCESS) {
                queued.remove(silent);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as in a restart by the system, adds nothing and creates no engine.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String[] items = bundle.getStringArray(HandsFreeSpeechService.EXTRA_SPEECH);
                if (items != null) {
                    // Appended, so texts from several start commands are spoken in arrival order.
                    getPending().addAll(Arrays.asList(items));
                }
            }

            // Existing engines are kept alive to maintain continuity of
            // speech. The current utterance is never cancelled, etc.

            if (getEngine() == null) {
                // Only the first start command makes the engine; its texts wait in pending until
                // onInit queues them.
                setEngine(HandsFreeSpeechService.getTextToSpeech(this, this));
                setSilence(HandsFreeSpeechService.getSilence(this));
            }

            else {
                queuePending();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Engine callbacks on a background thread; they move ids from queued to started and decide
     * whether the service can stop.
     */
    private class ProgressListener extends UtteranceProgressListener {
        @Override
        public void onStart(String utterance) {
            getStarted().add(utterance);
            // Added to started before leaving queued, so the lists are never all empty between the
            // two steps while an utterance plays.
            getQueued().remove(utterance);
        }

        @Override
        public void onDone(String utterance) {
            getStarted().remove(utterance);

            // The service should only stop once the queue is empty.

            if (    (getStarted().size() <= 0) &&
                    (getQueued().size() <= 0) &&
                    (getPending().size() <= 0)
            ) {
                stopSelf();
            }
        }

        @Override
        public void onError(String utterance) {
            // Forwards to the two-argument overload, which leaves the lists unchanged.
            onError(utterance, TextToSpeech.ERROR);
        }

        @Override
        public void onError(String utterance, int error) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.

        return null;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The listener is attached before anything is queued, so no start or done callback can
            // be missed.
            getEngine().setOnUtteranceProgressListener(new ProgressListener());
            queuePending();
        } else {
            // An engine that failed to start speaks nothing: the service stops, and the next start
            // command makes a new engine.
            stopSelf();
        }
    }
}
