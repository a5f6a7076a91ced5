/*
 * Turns a Volley error into a title and a message, logs them, and can show an alert or log the
 * user out. The exception type sets a default message. A response body, when present, can replace
 * it with the server's "message" field. A 401 response whose body carries code SESSION_KICKED
 * shows a session-ended alert whose button logs the user out, and returns before any other
 * handling.
 */
package com.pelvitor.adgmimesero.volley;

import android.util.Log;

import com.pelvitor.adgmimesero.repositories.Repository;
import com.pelvitor.adgmimesero.utils.LoginManager;
import com.pelvitor.adgmimesero.utils.ShowDialog;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class VolleyErrorMsg extends Repository {
    /**
     * show_dialog only controls the alert. log_out is read only for 401 responses, where it
     * replaces both the log line and the alert with a logout.
     */
    public static void onErrorResponse(VolleyError error, boolean show_dialog, boolean log_out) {
        String tittle = "Error";
        String log = "Se ha producido un error desconocido";
        String user = "Error al sincronizar.";

        //Manejo de tipos de excepciones conocidas
        if (error instanceof TimeoutError) {
            log = "Tiempo de espera agotado: " + user;
        } else if (error instanceof NoConnectionError) {
            log = "No hay conexión: " + user;
        } else if (error instanceof AuthFailureError) {
            log = "Autenticación fallida: " + user;
        } else if (error instanceof ServerError) {
            log = "El servidor no responde: " + user;
        } else if (error instanceof NetworkError) {
            log = "Error de conexión: " + user;
        } else if (error instanceof ParseError) {
            log = "Error interno (Parse Error): " + user;
        }

        // Manejo de la respuesta
        if (error.networkResponse != null) {
            // Every response that has a networkResponse gets this title, not only 401 responses.
            tittle = "Datos inválidos!";
            if (error.networkResponse.statusCode == 401) {
                log = "Usuario y/o contraseña incorrectos.";

                if (error.networkResponse.data != null) {
                    try {
                        String body = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                        JSONObject errorObj = new JSONObject(body);

                        if (errorObj.has("code") && "SESSION_KICKED".equals(errorObj.getString("code"))) {

                            // Falls back to the built-in text when the body has no message field.
                            String customMessage = errorObj.optString("message", "Tu sesión fue cerrada porque se inició en otro dispositivo.");

                            ShowDialog.AlertWithAction("Sesión Finalizada", customMessage, "Aceptar", () -> {
                                new LoginManager().logoutUser();
                            });

                            // Returning here skips the generic logout and alert below. The user
                            // sees only the session dialog, and the logout waits for its button.
                            return;
                        }

                        else if (errorObj.has("message")) {
                            // A body that is not JSON throws into the catch block below, which
                            // keeps the incorrect-credentials text.
                            log = errorObj.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (log_out) {
                    new LoginManager().logoutUser();
                } else {
                    Log.e(tittle, log);
                    if (show_dialog) {
                        ShowDialog.Alert(tittle, log, true);
                    }
                }
            } else if (error.networkResponse.data != null) {
                try {
                    String body = new String(
                            error.networkResponse.data, StandardCharsets.UTF_8);

                    JSONObject errorObj = new JSONObject(body);
                    log = errorObj.getString("message");
                    // Replaces the raw message with its sanitized form. If getString throws first,
                    // log keeps the default text chosen from the exception type.
                    log = ShowDialog.sanitizeMessage(errorObj.optString("message", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(tittle, log);
                if (show_dialog) {
                    ShowDialog.Alert(tittle, log, true);
                }
            }
        } else {
            // Without a response, a non-empty exception message is sanitized and shown in place of
            // the type-based text.
            if (error.getMessage() != null && !error.getMessage().isEmpty()) {
                log = user + ": " + error.getMessage();
                log = ShowDialog.sanitizeMessage(error.getMessage());
            }
            Log.e(tittle, log);
            if (show_dialog) {
                ShowDialog.Alert(tittle, log, true);
            }
        }
    }
}
