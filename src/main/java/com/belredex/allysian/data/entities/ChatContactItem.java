package com.belredex.allysian.data.entities;

import java.io.Serializable;

/**
 * A contact picked in the chat compose flow; a list of them goes to the selected-contacts screen.
 */
public class ChatContactItem implements Serializable {
}
