/*
 * Maps a status string to a StatusIcon. mapStatus first turns the string into an index, then a
 * second switch turns the index into a drawable and view id pair, so several statuses can share
 * one icon.
 */
package app.billing;

import com.fnbpa.biz.R;

import strings.StringHelper;
import app.lifecycle.TextHelper;

public final class StatusMapper {
    /**
     * A null status throws on hashCode, and matching is case-sensitive, so "failed" gets the
     * default icon.
     */
    public static StatusIcon mapStatus(String status) {
        // Picks a status slot by hash first, then confirms it against the decoded text
        int index = 5;
        // Each hash case still checks equals against one exact name, because different strings can
        // share a hash; a failed check sets index to -1.
        switch (status.hashCode()) {
            case -1814410959: {
                int offset = TextHelper.randomOffset();
                if (status.equals("Cancelled")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            // A match here leaves index at its initial 5, which the second switch has no case for,
            // so Unapproved gets the default icon.
            case 409970800: {
                int offset = TextHelper.randomOffset();
                if (status.equals("Unapproved")) {
                    break;
                }
                index = -1;
                break;
            }
            case 909208366: {
                int offset = TextHelper.randomOffset();
                if (status.equals("Processed")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case 982065527: {
                int offset = TextHelper.randomOffset();
                if (status.equals("Pending")) {
                    index = 4;
                    break;
                }
                index = -1;
                break;
            }
            case 990553450: {
                int offset = TextHelper.randomOffset();
                if (status.equals("InProcess")) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            }
            case 2096857181: {
                int offset = TextHelper.randomOffset();
                if (status.equals("Failed")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            }
            default:
                index = -1;
                break;
        }
        // Example: "Failed" gives 2, which shares a case with 1 and returns the canceled drawable
        // with imgFailed; an unknown status gives -1 and returns the unapproved drawable with
        // imgPending.
        switch (index) {
            case 0:
                return new StatusIcon(R.drawable.status_processed, R.id.imgPosted);
            case 1:
            case 2:
                return new StatusIcon(R.drawable.status_canceled, R.id.imgFailed);
            case 3:
                return new StatusIcon(R.drawable.status_processing, R.id.imgProcessing);
            case 4:
                return new StatusIcon(R.drawable.status_approved, R.id.imgApproved);
            default:
                return new StatusIcon(R.drawable.status_unapproved, R.id.imgPending);
        }
    }
}
