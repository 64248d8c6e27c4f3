/*
 * Client-side approval item built by one of several constructors, each filling a different subset
 * of fields and leaving the rest null. Entitlement names are held as plain strings, and the three
 * has...Action checks test whether one specific decoded name is in that list. The return reason is
 * attached later through setReturnReason and read back as a code by getReturnReasonId. Through
 * TypedItem it always reports Crypto.APPROVAL as its type.
 */
package app.approval;

import java.util.List;

import app.lifecycle.TextHelper;
import app.text.TextCodec;

/**
 * Data entity representing the details of an Approval Entry
 */
public class ApprovalEntry implements TypedItem{

	private String id;
	private String description;

	private List<String> approvalEntitlements;

	private Long date;

	private String amount;
	private String category; // approval category
	private String account;
	private String checkNumber;
	private String billerName;
	private ApprovalReturnReasonInfo returnReason;

	private String debit;
	private String credit;

	/**
	 * The overloads differ only in the count and order of String arguments, so the compiler cannot
	 * catch swapped values: calling the five-argument form with an id first stores that id in
	 * amount. Match arguments by parameter name.
	 */
	public ApprovalEntry(String amount,
						 String description,
						 String id,
						 String category,
						 Long date,
						 String account,
						 String billerName,
						 List<String> approvalEntitlements) {
		this.amount 	= amount;
		this.description = description;
		this.id = id;
		this.category 	 = category;
		this.date = date;
		this.account 	 = account;
		this.billerName = billerName;
		this.approvalEntitlements = approvalEntitlements;
	}

	public ApprovalEntry(String id,
						 String amount,
						 String description,
						 String category,
						 Long date,
						 List<String> approvalEntitlements) {
		this.id = id;
		this.amount 	= amount;
		this.description = description;
		this.category 	 = category;
		this.date = date;
		this.approvalEntitlements = approvalEntitlements;
	}

	/**
	 * Only this overload sets debit and credit; it leaves amount, date and account null.
	 */
	public ApprovalEntry(String debit,
						 String credit,
						 String description,
						 String id,
						 String category,
						 List<String> approvalEntitlements) {
		this.debit 	= debit;
		this.credit = credit;
		this.description = description;
		this.id = id;
		this.category 	 = category;
		this.approvalEntitlements = approvalEntitlements;
	}

	/**
	 * Only this overload sets checkNumber; description stays null.
	 */
	public ApprovalEntry(
			String id,
			String amount,
			String category,
			String account, String checkNumber, List<String> approvalEntitlements,
			Long date) {
		this.id = id;
		this.amount = amount;
		this.category 	 = category;
		this.account 	 = account;
		this.checkNumber = checkNumber;
		this.approvalEntitlements = approvalEntitlements;
		this.date = date;
	}

	public ApprovalEntry(String amount,
						 String id,
						 String description,
						 String category,
						 List<String> approvalEntitlements) {
		this.amount 	= amount;
		this.id = id;
		this.description = description;
		this.category 	 = category;
		this.approvalEntitlements = approvalEntitlements;
	}

	public ApprovalEntry() {
	}

	public String getAccount() {
		return account;
	}

	public String getAmount() {
		return amount;
	}

	public String getBillerName() {
		return billerName;
	}

	public String getCategory() {
		return category;
	}

	public String getCheckNumber() {
		return checkNumber;
	}

	public String getCredit() {
		return credit;
	}

	public Long getDate() {
		return date;
	}

	public String getDebit() {
		return debit;
	}

	public String getDescription() {
		return description;
	}

	public String getID() {
		return id;
	}

	/**
	 * Constant, regardless of the entry's category field.
	 */
	@Override
	public Crypto getType() {
		return Crypto.APPROVAL;
	}

	public ApprovalReturnReasonInfo getReturnReason() {
		return returnReason;
	}

	/**
	 * Returns null when no return reason has been set; otherwise it returns that reason's code,
	 * which may itself be null.
	 */
	public String getReturnReasonId() {
		String returnReasonID = null;
		if (this.getReturnReason() != null) {
			returnReasonID = this.getReturnReason().getReturnCode();
		}

		return returnReasonID;
	}

	// Entitlement names are kept encoded and decoded on each check
	public Boolean hasApprovalAction() {
		// Starts false and becomes true only on an exact, case-sensitive List.contains match; a
		// null entitlement list yields false, never null.
		Boolean result = false;

		if (this.approvalEntitlements != null) {
			if (this.approvalEntitlements.contains(TextHelper.decode("Gwx{e}i", 6))) {
				result = true;
			}
		}
		return result;
	}

	public Boolean hasApprovalReleaseAction() {
		Boolean result = false;

		if (this.approvalEntitlements != null) {
			// The release checks call TextCodec.decode with the numeric key first, whereas
			// hasApprovalAction calls TextHelper.decode with the string first.
			if (this.approvalEntitlements.contains(TextCodec.decode(18, "Scdgya}K\u007fwy|mz"))) {
				result = true;
			}
		}
		return result;
	}

	public Boolean hasReleaseAction() {
		Boolean result = false;

		if (this.approvalEntitlements != null) {
			if (this.approvalEntitlements.contains(TextCodec.decode(2, "Pfh`gtm"))) {
				result = true;
			}
		}
		return result;
	}

	public void setReturnReason(ApprovalReturnReasonInfo returnReason) {
		this.returnReason = returnReason;
	}
}
