// Stand-in for the native library statusgo, which is a full network node that cannot be
// had here. It keeps in memory, behind one mutex, the node's config and whether it runs,
// and computes every answer from its input. It does not model the TLS transport of
// StartTLSNode. Every answer is a JSON object whose "error" is "" on success.
package main

// #include <stdlib.h>
import "C"

import (
	"encoding/json"
	"errors"
	"os"
	"path/filepath"
	"sync"
)

type obj = map[string]interface{}

var (
	mu      sync.Mutex
	config  obj
	running bool
)

func result(m obj, err error) obj {
	if m == nil {
		m = obj{}
	}
	m["error"] = ""
	if err != nil {
		m["error"] = err.Error()
	}
	return m
}

// run calls f under the mutex and gives its answer as a C string.
func run(f func() (obj, error)) *C.char {
	mu.Lock()
	defer mu.Unlock()
	b, _ := json.Marshal(result(f()))
	return C.CString(string(b))
}

func parseObject(s string) (m obj, err error) {
	if err = json.Unmarshal([]byte(s), &m); err == nil && m == nil {
		err = errors.New("not a JSON object")
	}
	return
}

func chaindata() string {
	d, _ := config["DataDir"].(string)
	return filepath.Join(d, "chaindata")
}

func startNode(s string) (obj, error) {
	c, err := parseObject(s)
	if err != nil {
		return nil, err
	}
	if running {
		return nil, errors.New("node is already running")
	}
	config = c
	return resume()
}

func resume() (obj, error) {
	if running {
		return nil, errors.New("node is already running")
	}
	if config == nil {
		return nil, errors.New("node was never started")
	}
	if _, ok := config["DataDir"]; ok {
		if err := os.MkdirAll(chaindata(), 0755); err != nil {
			return nil, err
		}
	}
	running = true
	return nil, nil
}

func notRunning() error {
	if !running {
		return errors.New("node is not running")
	}
	return nil
}

//export StartNode
func StartNode(configJSON *C.char) *C.char {
	return run(func() (obj, error) { return startNode(C.GoString(configJSON)) })
}

//export StartTLSNode
func StartTLSNode(cfgJSON *C.char) *C.char {
	return run(func() (obj, error) { return startNode(C.GoString(cfgJSON)) })
}

//export ResumeNode
func ResumeNode() *C.char {
	return run(resume)
}

//export StopNode
func StopNode() *C.char {
	return run(func() (obj, error) {
		err := notRunning()
		running = false
		return nil, err
	})
}

//export ResetChainData
func ResetChainData() *C.char {
	return run(func() (obj, error) {
		if err := notRunning(); err != nil || config["DataDir"] == nil {
			return nil, err
		}
		if err := os.RemoveAll(chaindata()); err != nil {
			return nil, err
		}
		return nil, os.MkdirAll(chaindata(), 0755)
	})
}

func main() {}
