/*
 * Guards the app by unlocking the password database with a typed master PIN or with a biometric
 * prompt. The biometric prompt is offered when biometrics are enabled and a PIN is stored in
 * AppSettings; it then replays that stored PIN. Both paths run a DatabaseCheckTask on
 * PasswordApp.executor against database.db. The typed path hands the outcome to PinCheckCallback,
 * and the biometric path uses an inline listener. onCreate first redirects to
 * MasterPasswordActivity when no database file exists. The unlocked and authInProgress flags let
 * only one check run at a time.
 */
package com.velsato.passwordmanager.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;

import app.base.PasswordApp;
import app.auth.DatabaseCheckTask;
import app.core.AppSettings;
import app.core.EmptyHolder;
import app.core.SecureStorage;
import app.listeners.PinCheckCallback;

import c.d.t;

import com.velsato.passwordmanager.Databases.EntryDatabase;
import com.velsato.passwordmanager.free.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * 登录Activity，通过主密码或指纹解锁
 */
public class LockActivity extends AppCompatActivity {

    /**
     * 为true时解锁后只返回结果，不启动MainActivity
     */
    public boolean isLockMode;

    /**
     * 密码输入框
     */
    public TextInputEditText passwordInput;

    /**
     * 密码输入框的布局
     */
    public TextInputLayout passwordLayout;

    public EmptyHolder session;

    /**
     * 存储pin，偏好等内容
     */
    public AppSettings pinSettings;

    /**
     * Pin输入错误时的错误文本展示
     */
    public TextView errorText;

    /**
     * 登录时展示
     */
    public ProgressBar progressBar;

    /**
     * 指示登录是否成功
     */
    public boolean unlocked = false;

    /**
     * 验证进行中时为true
     */
    public boolean authInProgress = false;

    /**
     * This is the shared exit for a successful unlock, and it is static so callbacks can call it
     * with the instance. Setting unlocked first makes later unlock taps return early. In lock mode
     * the caller receives RESULT_OK and no MainActivity is started; otherwise MainActivity is
     * launched. The activity finishes in both cases.
     */
    public static void finishUnlock(LockActivity activity) {
        activity.unlocked = true;
        if (activity.isLockMode) {
            activity.setResult(RESULT_OK);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        //设置禁止截屏
        setContentView(R.layout.activity_lock);
        // Callers request lock mode with the boolean extra "lock". Without extras, isLockMode
        // keeps its default of false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isLockMode = extras.getBoolean("lock");
        }

        session = new EmptyHolder();

        pinSettings = new AppSettings(this);

        errorText = findViewById(R.id.tv_error);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        passwordInput = findViewById(R.id.et_password);
        // The keyboard type saved in AppSettings is applied before the watcher is attached.
        passwordInput.setInputType(pinSettings.getKeyboardType());
        passwordInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Typing swaps the end icon to the eye toggle and re-masks the text.
                        // Clearing the field brings back the fingerprint icon, but only when
                        // biometrics are on and a PIN is stored, since the biometric path needs
                        // that PIN. The mode checks avoid resetting the icon on every keystroke.
                        if (s.length() > 0) {
                            if (passwordLayout.getEndIconMode() != TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                                passwordLayout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
                                passwordLayout.setEndIconDrawable(R.drawable.custom_eye);
                                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            }
                        } else {
                            if (pinSettings.isBiometricsEnabled() && pinSettings.getPassword() != null) {
                                if (passwordLayout.getEndIconMode() != TextInputLayout.END_ICON_CUSTOM) {
                                    showBiometricIcon();
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }
        );
        passwordLayout = findViewById(R.id.til_password);

        // The fingerprint icon is shown at start under the same condition the watcher uses.
        if (pinSettings.isBiometricsEnabled() && pinSettings.getPassword() != null) {
            showBiometricIcon();
        }

        View unlockButton = findViewById(R.id.btn_unlock);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(session);
                // unlocked blocks a second unlock after success. authInProgress blocks a second
                // DatabaseCheckTask while one is queued or running, and it is raised before the
                // task is submitted.
                if (unlocked) return;
                if (authInProgress) return;
                if (passwordInput.getText() == null) return;
                String password = passwordInput.getText().toString().trim();
                progressBar.setVisibility(View.VISIBLE);
                authInProgress = true;
                // The trimmed PIN goes to the task with the database name and the main handler.
                // PinCheckCallback receives this activity and the same PIN to act on the result.
                PasswordApp.executor.execute(new DatabaseCheckTask(LockActivity.this, password, "database.db", PasswordApp.mainHandler,
                        new PinCheckCallback(LockActivity.this, password)));
            }
        });

        View resetPinView = findViewById(R.id.tv_reset);
        resetPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(session);
                // Reset is refused while a check is in progress.
                if (authInProgress) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(LockActivity.this);
                builder.setTitle(R.string.forget_pin);
                builder.setMessage(R.string.info_text_reset);
                builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Confirming closes the shared EntryDatabase instance before deleting its
                        // file. It then removes the stored PIN, turns biometrics off and recreates
                        // the activity. The fresh onCreate finds no database file and sends the
                        // user to MasterPasswordActivity.
                        EntryDatabase.closeInstance();
                        File databaseFile = new File(getApplicationContext().getDatabasePath("database.db").getAbsolutePath());
                        //noinspection ResultOfMethodCallIgnored
                        databaseFile.delete();
                        SecureStorage secureStorage = pinSettings.secureStorage;
                        // Secure storage keeps entries under encoded keys, so the PIN entry is
                        // located by encoding "Password". If encoding yields null, nothing is
                        // removed.
                        String passwordKey = secureStorage.keyEncoder.encode("Password");
                        if (passwordKey != null) {
                            secureStorage.preferences.edit().remove(passwordKey).apply();
                        }
                        // Biometrics are switched off because the prompt path depends on the
                        // stored PIN that was just removed.
                        pinSettings.preferences.edit().putBoolean("Biometrics", false).apply();
                        recreate();
                    }
                });
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
            }
        });

        View changePinView = findViewById(R.id.tv_change_pin);
        changePinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(session);
                // Changing the PIN is also refused during a check. When the user comes back,
                // onResume reapplies any keyboard type changed there.
                if (authInProgress) return;
                startActivity(new Intent(LockActivity.this, ChangeMasterPinActivity.class));
            }
        });

        View changeKeyboardButton = findViewById(R.id.iv_change_keyboard);
        changeKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int keyboardType;
                // The field toggles between input types 18 and 145 based on its current type. The
                // choice is saved, and masking is reapplied because setInputType can change the
                // transformation.
                if (passwordInput.getInputType() == 18) {
                    keyboardType = 145;
                } else keyboardType = 18;
                pinSettings.setKeyboardType(keyboardType);
                passwordInput.setInputType(keyboardType);
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });

        String storedVersion = pinSettings.preferences.getString("Version", null);
        // The "Version" preference is overwritten with "1.3.1" whenever it is missing or
        // different.
        if (storedVersion == null || !storedVersion.equals("1.3.1")) {
            pinSettings.preferences.edit().putString("Version", "1.3.1").apply();
        }

        Objects.requireNonNull(session);
        // When the database file is missing, checkDatabaseExistence has already started
        // registration and closed this task's activities, so the rest of setup is skipped.
        boolean databaseExists = checkDatabaseExistence();
        if (!databaseExists) return;

        String password = pinSettings.getPassword();
        // With biometrics enabled and a stored PIN, the prompt opens immediately. Otherwise the
        // PIN field gets focus and the soft keyboard is requested.
        if (pinSettings.isBiometricsEnabled() && password != null) {
            startBiometricAuth();
        } else {
            passwordInput.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * 检查数据库是否存在，不存在时启动设置主密码的界面
     *
     * @return false表示数据库不存在
     */
    private boolean checkDatabaseExistence() {
        Objects.requireNonNull(session);
        File databaseFile = new File(getApplicationContext().getDatabasePath("database.db").getAbsolutePath());
        //数据库不存在，将开始注册过程
        if (!databaseFile.exists()) {
            startActivity(new Intent(LockActivity.this, MasterPasswordActivity.class));
            // finishAffinity closes this activity and those below it in the task, so going back
            // from registration does not return to the lock screen.
            finishAffinity();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard type is reapplied each time the screen returns, so a change made in
        // ChangeMasterPinActivity shows here. Masking is set again because setInputType may
        // replace it.
        if (passwordInput != null && pinSettings != null) {
            passwordInput.setInputType(pinSettings.getKeyboardType());
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * 显示指纹图标，输入框为空时点击开始指纹验证
     */
    public final void showBiometricIcon() {
        passwordLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        passwordLayout.setEndIconDrawable(R.drawable.ic_baseline_fingerprint_24);
        passwordLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon starts biometrics only when the field is empty. Once text is typed, the
                // watcher has already switched the icon to the eye toggle.
                if (passwordInput.getText() == null) return;
                if (passwordInput.getText().toString().isEmpty()) {
                    startBiometricAuth();
                }
            }
        });
    }

    /**
     * 显示指纹登录
     */
    public final void startBiometricAuth() {
        // authInProgress is raised before the prompt. It is cleared by the error or failure
        // callbacks, or by the database check that follows a successful match.
        authInProgress = true;
        Executor executor;
            // Both branches give an executor that runs the prompt callbacks on the main thread.
            // From API 28 this is the platform main executor; on older versions it wraps a
            // main-looper Handler.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                executor = ContextCompat.getMainExecutor(this);
            }
            else {
                Handler handler = new Handler(getMainLooper());
                executor = ExecutorCompat.create(handler);
            }
        BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(final int errCode, final CharSequence errString) {
                // The listed error codes show the system message as a toast, and any other code is
                // ignored. In every case authInProgress is cleared so the buttons respond again.
                switch (errCode) {
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                    case BiometricPrompt.ERROR_UNABLE_TO_PROCESS:
                    case BiometricPrompt.ERROR_TIMEOUT:
                    case BiometricPrompt.ERROR_NO_SPACE:
                    case BiometricPrompt.ERROR_CANCELED:
                    case BiometricPrompt.ERROR_LOCKOUT:
                    case BiometricPrompt.ERROR_VENDOR:
                    case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                    case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL:
                        Toast.makeText(LockActivity.this, errString, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                authInProgress = false;
            }

            @Override
            public void onAuthenticationFailed() {
                // Only the in-progress flag is cleared on an unrecognised match; no message is
                // shown.
                authInProgress = false;
            }

            @Override
            public void onAuthenticationSucceeded(final BiometricPrompt.AuthenticationResult result) {
                progressBar.setVisibility(View.VISIBLE);
                // A passed biometric check does not unlock anything by itself. The stored PIN is
                // read back and run through the same DatabaseCheckTask as a typed PIN, and only
                // success of that check calls finishUnlock.
                final String password = pinSettings.getPassword();
                if (password != null) {
                    PasswordApp.executor.execute(new DatabaseCheckTask(LockActivity.this, password, "database.db", PasswordApp.mainHandler,
                            new EntryDatabase.ResultListener() {
                                @Override
                                public void onSuccess() {
                                    authInProgress = false;
                                    finishUnlock(LockActivity.this);
                                }

                                @Override
                                public void onFailure() {
                                    authInProgress = false;
                                    showError(R.string.unknown_error);
                                }
                            }));
                } else {
                    showError(R.string.unknown_error);
                }
            }
        };

        if (executor == null) {
            throw new IllegalArgumentException("Executor must not be null.");
        } else {
            String title = getString(R.string.unlock);
            String negativeButtonText = getString(R.string.usePassword);
            // allowedAuthenticators stays 0 and is passed both to the check below and into the
            // prompt info.
            int allowedAuthenticators = 0;

            // Empty title or negative-button text throws IllegalArgumentException before any
            // prompt is built, so both string resources must be non-empty.
            if (TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            } else if (!c.b.a.f(allowedAuthenticators)) {
                throw new IllegalArgumentException("Authenticator combination is unsupported on API " + (Build.VERSION.SDK_INT) + ": " + (allowedAuthenticators));
            } else if (TextUtils.isEmpty(negativeButtonText)) {
                throw new IllegalArgumentException("Negative text must be set and non-empty.");
            } else {
                t promptInfo = new t(
                        title,
                        null,
                        null,
                        negativeButtonText,
                        true,
                        false,
                        allowedAuthenticators);

                // A new BiometricPrompt is created on each call, bound to this activity, the
                // main-thread executor and the callback above.
                new BiometricPrompt(this, executor, callback).authenticate(promptInfo.info);
            }
        }
    }

    /**
     * Pin输入错误时出现，显示输入错误信息
     *
     * @param messageId 错误消息
     */
    public void showError(int messageId) {
        // This follows the same steps as ChangeMasterPinActivity.showError, on this instance.
        progressBar.setVisibility(View.GONE);
        errorText.setText(messageId);
        errorText.startAnimation(AnimationUtils.loadAnimation(LockActivity.this, android.R.anim.fade_in));
    }

    /**
     * 锁定模式下返回时关闭所有界面
     */
    @Override
    public void onBackPressed() {
        // Back always calls SecureStorage.reset. In lock mode it also closes every activity in the
        // task, so screens below it cannot be reached. super.onBackPressed is not called, so
        // outside lock mode the screen stays open.
        SecureStorage.reset();
        if (isLockMode) {
            finishAffinity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (session != null) {
                Objects.requireNonNull(session);
            }
    }
}
