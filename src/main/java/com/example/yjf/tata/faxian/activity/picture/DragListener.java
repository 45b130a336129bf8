package com.example.yjf.tata.faxian.activity.picture;

/**
 * State of a drag in the picked-images grid: a drag started or ended, a picture is over the delete area or not.
 */
public interface DragListener {

    void dragState(boolean isStart);

    void deleteState(boolean isDelete);
}
