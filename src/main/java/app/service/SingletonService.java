package app.service;

// A service kept once per app (bound in the Managed scope by RalvoNiaTask); it holds no state of its own
public class SingletonService {
}
