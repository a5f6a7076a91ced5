/*
 * Wraps a reusable layout in an AlertDialog: a horizontal progress bar, a message, value and
 * percent labels, and a cancel button hidden by default. The constructor inflates the layout once
 * with the activity from Repository.getActivity(), so an instance can only be built while that
 * activity exists. Each show dismisses the previous dialog and builds a new one around the same
 * view. setMax and setProgress update the bar and then refresh the "progress/max" and percent
 * labels. The cancelable flag is read inside show, so changing it affects only the next show.
 */
package com.pelvitor.adgmimesero.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelvitor.adgmimesero.R;
import com.pelvitor.adgmimesero.repositories.Repository;
import com.google.android.material.button.MaterialButton;

public class CustomProgressBarHorizontal extends Repository {
    View view;
    AlertDialog alertDialog;
    ProgressBar progressBar;
    TextView messageTxt;
    TextView progressPercentTxt;
    TextView progressValueTxt;
    MaterialButton cancelBtn;
    boolean cancelable;

    public CustomProgressBarHorizontal(){
        // attachToRoot is false, so parent_layout only supplies layout params and view is the
        // inflated layout itself, free to be set on the dialog.
        view = getActivity().getLayoutInflater().inflate(R.layout.custom_progress_bar_horizontal, getActivity().findViewById(R.id.parent_layout), false);
        progressBar = view.findViewById(R.id.progressBar);
        messageTxt = view.findViewById(R.id.messageTxt);
        progressPercentTxt = view.findViewById(R.id.progressPercentTxt);
        progressValueTxt = view.findViewById(R.id.progressValueTxt);
        cancelBtn = view.findViewById(R.id.cancelBtn);

        // The button stays hidden until setNegativeButton gives it an action.
        cancelBtn.setVisibility(View.GONE);

        // By default the back button closes the dialog.
        cancelable = true;
    }

    public void show(){
        // Closes any earlier dialog first, so each instance shows at most one, and frees the view.
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(cancelable);

        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The message is set before show, so the new dialog opens with it.
     */
    public void show(String message){
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
        show();
    }

    /**
     * The flag is stored, so it also applies to later calls of the plain show.
     */
    public void show(String message, boolean cancelable){
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
        this.cancelable = cancelable;
        show();
    }

    public void dismiss(){
        if(alertDialog!=null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }

        // detach the view so it can be set on a new dialog
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setMessage(String message){
        if(messageTxt!=null){
            messageTxt.setText(message);
        }
    }

    public void setCancelable(boolean cancelable){
        this.cancelable = cancelable;
    }

    public boolean isShowing(){
        return (alertDialog!=null && alertDialog.isShowing());
    }

    /**
     * A click runs the action and then closes the dialog; with a null action the button only
     * closes it.
     */
    public void setNegativeButton(Runnable runnable){
        if(cancelBtn==null){ return;}
        cancelBtn.setVisibility(View.VISIBLE);
        cancelBtn.setOnClickListener(view -> {
            if(runnable!=null){
                runnable.run();
            }
            dismiss();
        });
    }

    public void setMax(int max){
        if(progressBar==null){ return;}
        progressBar.setMax(max);
        // The labels read their values back from the bar rather than from the argument, so they
        // match whatever the bar actually holds.
        setProgressValueText();
    }

    public void setProgress(int progress){
        if(progressBar==null){ return;}
        progressBar.setProgress(progress);
        setProgressValueText();
    }

    private void setProgressValueText(){
        if(progressValueTxt==null){ return;}
        // Always calls setProgressPercentText at the end, so both labels stay in step.
        int max = progressBar!=null?progressBar.getMax():0;
        int progress = progressBar!=null?progressBar.getProgress():0;

        String progressValue = progress+"/"+max;
        progressValueTxt.setText(progressValue);
        setProgressPercentText();
    }

    private void setProgressPercentText(){
        if(progressPercentTxt==null){ return;}
        int max = progressBar!=null?progressBar.getMax():0;
        int progress = progressBar!=null?progressBar.getProgress():0;

        // Integer division truncates: progress 2 of max 3 gives 200/3 = 66%. A max of 0 shows 0%
        // instead of dividing by zero. A progress above 21474836 overflows the product.
        int progressPercent = (max>0?((progress*100)/max):0);
        String progressPercentStr = progressPercent+"%";

        progressPercentTxt.setText(progressPercentStr);

    }
}
