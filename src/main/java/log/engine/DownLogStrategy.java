/*
 * Declares an empty public class in log.engine, with no members.
 */
package log.engine;

public class DownLogStrategy {

}
