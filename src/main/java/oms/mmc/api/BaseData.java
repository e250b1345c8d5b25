/*
 * Carries a server reply as a status code plus a content string; status 1 means success, and any
 * other value, 0 included, counts as failure in isSuccess.
 */
package oms.mmc.api;

public class BaseData {

	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_ERROR = 0;
	public static final String STATUS = "status";
	public static final String CONTENT = "content";

	int status;

	public boolean isSuccess() {
		return status == STATUS_SUCCESS;
	}

	String content;

	public BaseData() {
	}

	/**
	 * Copies status and content from another instance; a null source yields an error status with
	 * the shared empty-error message instead.
	 */
	public BaseData(BaseData sourceData) {
		if (sourceData == null) {
			this.status = STATUS_ERROR;
			this.content = GuideApi.ERROR_MESSAGE_EMPTY;
			return;
		}

		this.status = sourceData.status;
		this.content = sourceData.content;

	}

	public String getContent() {
		return content;
	}

	public int getStatus() {
		return status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "BaseData [status=" + status + ", content=" + content + "]";
	}

}
