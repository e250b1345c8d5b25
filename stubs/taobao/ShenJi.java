/* Stand-in for the outside class taobao.ShenJi, a thread that callers start and leave to run alone: the
   callers show no work for it, so it ends at once. */
package taobao;

public class ShenJi extends Thread {
}
